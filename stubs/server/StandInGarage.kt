/*
 * Game-server stand-in (NOT the game's server): the garage, the home's tank preview and upgrade marks. showGarage
 * opens the garage space of stubs/server-data/garage.json; its items are listed on the market, the
 * user's owned, mounted and counted items (the user's "garage*" and "count.<id>" values) in the
 * depot, and each buy, mount, upgrade, device, skin (a turret's shot skin too), resistance and paint fitting is answered from
 * what the client sends, the items' prices and the user's crystals; the logger's garage actions are taken. An item
 * won elsewhere (a loot box's, giveItem) joins the depot as a bought one does, and an open garage is told.
 * At an upgrade's end (as started or moved by an ad) an open garage gets the item again at its next level and the lists.
 * The lobby's AvailableUpgradesModel is told, at its load and after each garage change, each view category's
 * running upgrades' shortest time left and whether an owned item there can start its next upgrade.
 */
package stubs.server

import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.tanksservices.model.logging.garage.GarageAction
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.JsonNull
import stubs.server.GameServerStandIn.Companion.int
import stubs.server.GameServerStandIn.Companion.long
import stubs.server.GameServerStandIn.Companion.log
import stubs.server.GameServerStandIn.Companion.obj
import stubs.server.GameServerStandIn.Companion.string
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

private const val CATEGORY_WEAPON = 0
private const val CATEGORY_ARMOR = 1
private const val CATEGORY_PAINT = 2
private const val CATEGORY_DRONE = 14
private const val VIEW_INVISIBLE = 9
private const val DRONE_BATTERY = 920009489701L
private const val MAX_ADS_SHOWED = 3
private const val ADS_COOLDOWN_SEC = 3600
/** The home's marks at an upgrade's end come this long after it, once the client's own countdown there (whole seconds) has cleared its mark. */
private const val MARKS_AFTER_END_MS = 3000L

fun GameServerStandIn.garageFeature() {
    val garage = space("garage")
    val garageObject = garage["objects"]!!.jsonArray.first { it.jsonObject.long("class") == garage["classes"]!!.jsonArray.first().jsonObject.long("id") }.jsonObject.long("id")
    val items = garage["objects"]!!.jsonArray.map { it.jsonObject }.filter { it.long("id") != garageObject }.associateBy { it.long("id") }
    val lobbyObject = space("lobby")["objects"]!!.jsonArray.first().jsonObject.long("id")
    var nextPreviewId = 14000L

    fun data(item: Long, model: String): JsonObject? = items[item]?.obj("data")?.get(model)?.jsonObject
    fun field(item: Long, model: String, name: String): JsonElement = data(item, model)!![name]!!.jsonArray[1]
    fun category(item: Long) = field(item, "ItemCategoryModel", "category").jsonPrimitive.int
    fun price(item: Long) = field(item, "BuyableModel", "priceWithoutDiscount").jsonPrimitive.int
    fun countable(item: Long) = data(item, "CountableItemModel") != null

    fun GameServerStandIn.SpaceSession.ids(key: String) = user()[key]?.jsonArray?.map { it.jsonPrimitive.long } ?: emptyList()
    fun GameServerStandIn.SpaceSession.setIds(key: String, ids: List<Long>) = updateUser(session.login!!, key, JsonArray(ids.map { JsonPrimitive(it) }))
    fun GameServerStandIn.SpaceSession.count(item: Long) = user()["count.$item"]?.jsonPrimitive?.int ?: 0
    fun GameServerStandIn.SpaceSession.objects(pb: ProtocolBuffer, ids: List<Long>) = writeValue(pb, JsonArray(listOf(JsonPrimitive("list"), JsonArray(ids.map { JsonArray(listOf(JsonPrimitive("object"), JsonPrimitive(it))) }))))

    /** Takes the price from the user's crystals and tells the lobby the new total; false when they are too few. */
    fun GameServerStandIn.SpaceSession.pay(price: Int): Boolean {
        val crystals = user().int("crystals")
        if (price < 0 || price > crystals) {
            log("garage: $price crystals asked, the user has $crystals")
            return false
        }
        payCrystals(session, -price)
        return true
    }

    /**
     * The item joins the depot (a countable one by the amount) and an open garage is told its count; an
     * item new to the depot makes the client rebuild its items with the counts they were loaded
     * with, so the callers send the lists and counts again afterwards (resync).
     */
    fun GameServerStandIn.SpaceSession.give(item: Long, amount: Int) {
        if (item !in ids("garageOwned")) setIds("garageOwned", ids("garageOwned") + item)
        val count = if (countable(item)) count(item) + amount else 1
        if (countable(item)) updateUser(session.login!!, "count.$item", JsonPrimitive(count))
        session.spaceSessions["garage"]?.call(garageObject, method("updateDepotItem")) { pb -> pb.buffer.writeInt64(item); pb.buffer.writeInt(count) }
        if (item == DRONE_BATTERY) {
            updateUser(session.login!!, "hasBatteries", JsonPrimitive(count > 0))
            session.spaceSessions["lobby"]?.call(lobbyObject, method("GaragePreviewModel.setHasBatteries")) { pb -> pb.buffer.writeByte(if (count > 0) 1 else 0) }
        }
    }

    /** Loads an object into this space at once: its class must be among the space's classes. */
    fun GameServerStandIn.SpaceSession.loadObject(id: Long, gameClass: Long, modelData: JsonObject) {
        call(spaceId, method("loadObjectsData")) { pb ->
            pb.buffer.writeInt(1)
            pb.buffer.writeInt64(id)
            pb.buffer.writeInt64(gameClass)
            pb.buffer.writeInt(1 + modelData.size)
            pb.buffer.writeInt64(0)
            pb.buffer.writeInt64(id)
            modelData.forEach { (modelName, fields) ->
                pb.buffer.writeInt64(model(modelName))
                writeStruct(pb, fields.jsonObject)
            }
        }
    }

    fun GameServerStandIn.SpaceSession.unload(ids: List<Long>) = call(spaceId, method("unloadObjects")) { pb -> pb.buffer.writeInt(ids.size); ids.forEach { pb.buffer.writeInt64(it) } }

    // The user's modules in the order of their slots, as the garage object's MountedResistancesModel data
    // ("$user.garageResistances": object items) gives them to the client at each load of that object: a mount or
    // unmount loads it again, then the lists come again, from which the client reads its modules.
    fun GameServerStandIn.SpaceSession.modules() = user()["garageResistances"]?.jsonArray?.map { it.jsonArray[1].jsonPrimitive.long } ?: emptyList()
    fun GameServerStandIn.SpaceSession.setModules(ids: List<Long>) = updateUser(session.login!!, "garageResistances", JsonArray(ids.map { JsonArray(listOf(JsonPrimitive("object"), JsonPrimitive(it))) }))

    val upgradable = items.keys.filter { data(it, "UpgradeableParamsConstructorModel") != null }

    /**
     * The user's values that the garage's data names and that run with the clock: each upgradable item's
     * level ("level.<id>", one more once its upgrade's end has passed) and its upgrade's time left
     * ("upgradeLeftMs.<id>"), and the ads' cooldown left ("adsCooldownSec"). Gives the items whose upgrade
     * runs or has ended since they were last loaded ("upgradeFolded"). It holds the session's lock, as do the
     * garage's handlers that read or change these values, its loads and resyncs, the home's marks and the
     * upgrades' end tasks, so one fold is done at a time and each item folds once.
     */
    fun GameServerStandIn.SpaceSession.clockValues(): List<Long> = synchronized(session) {
        val now = System.currentTimeMillis()
        val ended = upgradable.filter { number("upgradeEnd.$it") in 1..now }
        ended.forEach { set("level.$it", number("level.$it") + 1); set("upgradeEnd.$it", 0) }
        setIds("upgradeFolded", ids("upgradeFolded") + ended)
        upgradable.forEach { set("level.$it", number("level.$it")); set("upgradeLeftMs.$it", maxOf(0, number("upgradeEnd.$it") - now)) }
        set("adsCooldownSec", maxOf(0, number("adsCooldownEnd") - now) / 1000)
        ids("upgradeFolded") + upgradable.filter { number("upgradeEnd.$it") > now }
    }

    fun upgradeParam(item: Long, name: String) = field(item, "UpgradeableParamsConstructorModel", "itemData").jsonObject[name]!!.jsonArray[1].jsonPrimitive.int

    /** The price of an item's upgrade from a level, without discounts, as the client's UpgradableItemParams computes it. */
    fun upgradePrice(item: Long, level: Int): Int {
        val (initial, final, levels) = listOf("initialUpgradePrice", "finalUpgradePrice", "upgradeLevelsCount").map { upgradeParam(item, it) }
        if (levels == 1) return initial
        return ((initial + (final - initial) * level / (levels - 1) + 0.001 + 5) / 10 + 0.01).toInt() * 10
    }

    /** An item's next upgrade can start now: it runs none, is below its last level and its price is within the user's crystals. */
    fun GameServerStandIn.SpaceSession.canStartUpgrade(item: Long): Boolean {
        val level = number("level.$item").toInt()
        return number("upgradeLeftMs.$item") == 0L && level < upgradeParam(item, "upgradeLevelsCount") && upgradePrice(item, level) <= user().int("crystals")
    }

    /**
     * Sends the lobby the home's upgrade marks (AvailableUpgradesModel.updateAvailableUpgrade), one a view
     * category of the user's owned upgradable items: whether one of them can start its next upgrade, and
     * the shortest time left of their running upgrades (0 when none runs).
     */
    fun GameServerStandIn.SpaceSession.sendUpgradeMarks(): Unit = synchronized(session) {
        clockValues()
        val byCategory = upgradable.filter { it in ids("garageOwned") }.groupBy { field(it, "ItemViewCategoryModel", "category").jsonPrimitive.int }
        session.spaceSessions["lobby"]?.call(lobbyObject, method("updateAvailableUpgrade")) { pb ->
            pb.buffer.writeInt(byCategory.size)
            byCategory.forEach { (category, owned) ->
                pb.buffer.writeByte(if (owned.any { canStartUpgrade(it) }) 1 else 0)
                pb.buffer.writeInt(category)
                pb.buffer.writeInt64(owned.map { number("upgradeLeftMs.$it") / 1000 }.filter { it > 0 }.minOrNull() ?: 0)
            }
        }
    }

    /**
     * Unloads an object of the garage and loads it again, with its data as the user's values name it now;
     * a mounted module's object is read from the garage object's data, which is loaded again with it.
     */
    fun GameServerStandIn.SpaceSession.reload(id: Long): Unit = synchronized(session) {
        clockValues()
        val gameObject = garage["objects"]!!.jsonArray.map { it.jsonObject }.first { it.long("id") == id }
        unload(listOf(id))
        loadObject(id, gameObject.long("class"), gameObject.obj("data"))
        setIds("upgradeFolded", ids("upgradeFolded") - id)
        if (id in modules()) reload(garageObject)
    }

    /** A tank part for the 3D preview (Item3DModel): a hull, turret, paint or drone, mounted or only tried on. */
    fun GameServerStandIn.SpaceSession.loadPreview(item: Long, mounted: Boolean) {
        val part = JsonObject(mapOf(
            "Item3DModel" to JsonObject(mapOf("mounted" to JsonArray(listOf(JsonPrimitive("bool"), JsonPrimitive(mounted))))),
            "ItemCategoryModel" to data(item, "ItemCategoryModel")!!))
        val shape = if (category(item) == CATEGORY_PAINT) "ColoringModel" else "Object3DSModel"
        loadObject(nextPreviewId++, if (shape == "ColoringModel") 8311 else 8310, JsonObject(part + (shape to data(item, shape)!!)))
        log("garage: preview part $item")
    }

    /** The market (every listed item), the depot (owned) and the mounted items, then the first depot item. */
    fun GameServerStandIn.SpaceSession.sendGarage(): Unit = synchronized(session) {
        clockValues().forEach { reload(it) }
        val listed = items.keys.filter { field(it, "ItemViewCategoryModel", "category").jsonPrimitive.int != VIEW_INVISIBLE }
        call(garageObject, method("initMarket")) { pb -> objects(pb, listed) }
        call(garageObject, method("initDepot")) { pb -> objects(pb, ids("garageOwned")) }
        call(garageObject, method("initMounted")) { pb -> objects(pb, ids("garageMounted")) }
        call(garageObject, method("selectFirstItemInDepot")) {}
    }

    /**
     * The client rebuilds its items from the last lists it got (with the counts and skins of the items'
     * data as they were then) whenever an item is selected, so the lists and the counts follow each change.
     */
    fun GameServerStandIn.SpaceSession.sendCounts() = ids("garageOwned").filter { countable(it) }.forEach { item ->
        call(garageObject, method("updateDepotItem")) { pb -> pb.buffer.writeInt64(item); pb.buffer.writeInt(count(item)) }
    }

    fun GameServerStandIn.SpaceSession.resync(selected: Long, marks: Boolean = true): Unit = synchronized(session) {
        clockValues().forEach { reload(it) }
        call(garageObject, method("initDepot")) { pb -> objects(pb, ids("garageOwned")) }
        call(garageObject, method("initMounted")) { pb -> objects(pb, ids("garageMounted")) }
        call(garageObject, method("GarageModel.select")) { pb -> pb.buffer.writeInt64(selected) }
        sendCounts()
        if (marks) sendUpgradeMarks()
    }

    val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "standin-garage").apply { isDaemon = true } }
    fun later(delayMs: Long, task: () -> Unit) {
        executor.schedule({
            try {
                task()
            } catch (e: Exception) {
                log("garage: $e")
                e.printStackTrace()
            }
        }, delayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * At the item's upgrade end the garage open then (it may have been opened again) gets the item and the
     * lists, and the home's marks follow (MARKS_AFTER_END_MS); a task whose end was moved since only sends what
     * the user's values give then.
     */
    fun GameServerStandIn.SpaceSession.atUpgradeEnd(item: Long) {
        val delay = number("upgradeEnd.$item") - System.currentTimeMillis()
        later(delay) { session.spaceSessions["garage"]?.resync(item, marks = false) }
        later(delay + MARKS_AFTER_END_MS) { sendUpgradeMarks() }
    }

    loadedHooks.getOrPut("garage") { mutableListOf() }.add { sendGarage() }
    giveItem = { item, amount -> give(item, amount); session.spaceSessions["garage"]?.resync(item) }
    upgradeMarks = { sendUpgradeMarks() }
    // The home's tank preview: the mounted hull, turret, paint and drone.
    val previewed = listOf(CATEGORY_WEAPON, CATEGORY_ARMOR, CATEGORY_PAINT, CATEGORY_DRONE)
    loadedHooks.getOrPut("lobby") { mutableListOf() }.add {
        ids("garageMounted").filter { category(it) in previewed }.forEach { loadPreview(it, true) }
        sendUpgradeMarks()
    }

    handlers["showGarage"] = { _, _ ->
        val open = session.spaceSessions["garage"]
        if (open == null) {
            clockValues()
            session.openSpace(garage)
        } else {
            open.sendGarage()
            open.sendCounts()
        }
    }
    handlers["itemBought"] = { _, pb ->
        val item = pb.buffer.readInt64()
        val amount = pb.buffer.readInt()
        val owned = item in ids("garageOwned") && !countable(item)
        if (item in items && amount > 0 && !owned && field(item, "BuyableModel", "buyable").jsonPrimitive.content == "true" && pay(price(item) * amount)) {
            give(item, amount)
            resync(item)
        }
    }
    handlers["kitBought"] = { _, pb ->
        val kit = pb.buffer.readInt64()
        val kitData = data(kit, "GarageKitModel")
        val kitItems = kitData?.get("kitItems")?.jsonArray?.get(1)?.jsonArray?.map { it.jsonArray[1].jsonObject } ?: emptyList()
        val sum = kitItems.sumOf { price(it["item"]!!.jsonArray[1].jsonPrimitive.long) * it["count"]!!.jsonArray[1].jsonPrimitive.int }
        val discount = kitData?.get("discountInPercent")?.jsonArray?.get(1)?.jsonPrimitive?.int ?: 0
        if (kitData != null && pay(sum * (100 - discount) / 100)) {
            kitItems.forEach { give(it["item"]!!.jsonArray[1].jsonPrimitive.long, it["count"]!!.jsonArray[1].jsonPrimitive.int) }
            resync(kit)
        }
    }
    handlers["itemMounted"] = { _, pb ->
        val item = pb.buffer.readInt64()
        if (item in ids("garageOwned")) {
            setIds("garageMounted", ids("garageMounted").filter { category(it) != category(item) } + item)
            resync(item)
            session.spaceSessions["lobby"]?.let { lobby -> if (category(item) in previewed) lobby.loadPreview(item, true) }
        }
    }
    handlers["itemUnmounted"] = { _, pb ->
        val item = pb.buffer.readInt64()
        setIds("garageMounted", ids("garageMounted") - item)
        call(garageObject, method("initMounted")) { pb -> objects(pb, ids("garageMounted")) }
        if (category(item) == CATEGORY_DRONE) call(garageObject, method("unmountDrone")) {}
    }
    handlers["upgradeItem"] = { _, pb ->
        val item = pb.buffer.readInt64()
        val expectedPrice = pb.buffer.readInt()
        synchronized(session) {
            if (item in ids("garageOwned") && pay(expectedPrice)) {
                clockValues()
                set("upgradeEnd.$item", System.currentTimeMillis() + pb.buffer.readInt() * 1000L)
                atUpgradeEnd(item)
                resync(item)
            }
        }
    }
    // An upgrade sped up ends at once: the lists' fold (clockValues) gives the next level. One whose end passed
    // during the payment (the marks' fold) has folded already and keeps its cleared end.
    handlers["speedUp"] = { _, pb ->
        val item = pb.buffer.readInt64()
        val expectedPrice = pb.buffer.readInt()
        synchronized(session) {
            if (number("upgradeEnd.$item") > System.currentTimeMillis() && pay(expectedPrice)) {
                set("upgradeEnd.$item", minOf(number("upgradeEnd.$item"), System.currentTimeMillis()))
                resync(item)
            }
        }
    }
    // A watched ad takes the garage's reduce time off the item's upgrade, or ends it; the third starts the ads' cooldown, after which they count from zero.
    val reduce = garage["objects"]!!.jsonArray.map { it.jsonObject }.first { it.long("id") == garageObject }.obj("data").obj("VideoAdsItemUpgradeModel")["timeToReduceUpdateInMin"]!!.jsonArray[1].jsonPrimitive.int * 60
    handlers["VideoAdsItemUpgradeModel.showed"] = { objectId, pb ->
        val item = pb.buffer.readInt64()
        synchronized(session) {
            val showed = number("adsShowed") + 1
            if (showed >= MAX_ADS_SHOWED) {
                set("adsShowed", 0)
                set("adsCooldownEnd", System.currentTimeMillis() + ADS_COOLDOWN_SEC * 1000L)
                call(objectId, method("maxAdsShowed")) { pb -> pb.buffer.writeInt(ADS_COOLDOWN_SEC) }
            } else {
                set("adsShowed", showed)
            }
            if (number("upgradeEnd.$item") > 0) {
                set("upgradeEnd.$item", number("upgradeEnd.$item") - reduce * 1000L)
                resync(item)
                if (number("upgradeEnd.$item") > 0) atUpgradeEnd(item)
            }
        }
    }
    // The user-action logger's garage actions: taken and logged, the client waits for no answer.
    handlers["garageAction"] = { _, pb -> log("garage action ${GarageAction.values()[pb.buffer.readInt()]} on item ${pb.buffer.readInt64()}") }
    handlers["MountedResistancesModel.mount"] = { _, pb ->
        val index = pb.buffer.readInt()
        val resistance = pb.buffer.readInt64()
        val slots = modules().filter { it != resistance }.toMutableList()
        if (resistance in ids("garageOwned")) {
            slots.add(index.coerceIn(0, slots.size), resistance)
            setModules(slots)
            reload(garageObject)
            sendGarage()
            sendCounts()
        }
    }
    handlers["MountedResistancesModel.unmount"] = { _, pb ->
        val resistance = pb.buffer.readInt64()
        setModules(modules() - resistance)
        reload(garageObject)
        sendGarage()
        sendCounts()
    }
    handlers["loadAvailableDevices"] = { objectId, _ ->
        val devices = items.keys.filter { category(it) == 11 }
        val mounted = user()["device.$objectId"]?.jsonPrimitive?.longOrNull
        call(objectId, method("devicesLoaded")) { pb ->
            objects(pb, devices)
            writeValue(pb, JsonArray(listOf(JsonPrimitive("?object"), mounted?.let { JsonPrimitive(it) } ?: JsonNull)))
        }
    }
    handlers["insertDeviceByLightObject"] = { objectId, pb ->
        val device = pb.buffer.readInt64()
        if (device in ids("garageOwned")) updateUser(session.login!!, "device.$objectId", JsonPrimitive(device))
        log("garage: device $device into $objectId")
    }
    handlers["removeDevice"] = { objectId, _ ->
        updateUser(session.login!!, "device.$objectId", JsonNull)
        log("garage: device out of $objectId")
    }
    handlers["buyDevice"] = { _, pb ->
        val device = pb.buffer.readInt64()
        if (device in items && device !in ids("garageOwned") && pay(price(device))) {
            setIds("garageOwned", ids("garageOwned") + device)
            updateUser(session.login!!, "deviceBought.$device", JsonPrimitive(true))
        }
    }
    // A hull's or turret's skin (or the item itself, its standard look): the item's object comes again with its
    // data naming the skin, and the lists again, so the client's rebuilds keep it.
    handlers["mountSkin"] = { objectId, pb ->
        val skin = pb.buffer.readInt64()
        if (skin in ids("garageOwned")) updateUser(session.login!!, "skin.$objectId", JsonPrimitive(skin))
        reload(objectId)
        resync(objectId)
    }
    // A turret's shot skin (or the turret itself, its standard shot): kept as a skin is.
    handlers["MountShotSkinModel.mountSkin"] = { objectId, pb ->
        val skin = pb.buffer.readInt64()
        if (skin in ids("garageOwned")) updateUser(session.login!!, "shotSkin.$objectId", JsonPrimitive(skin))
        reload(objectId)
        resync(objectId)
        log("garage: shot skin $skin on $objectId")
    }
    // Trying a paint on: its coloring comes as a preview part, which the client detaches once read.
    handlers["ItemFittingModel.fit"] = { objectId, _ -> if (objectId in items) loadPreview(objectId, false) }
    // A detached object of the space's data (the shop's payment object) takes the space's objects with it; one loaded later (a preview part) goes alone.
    handlers["detach"] = { objectId, _ ->
        val spaceObjects = space["objects"]!!.jsonArray.map { it.jsonObject.long("id") }
        unload(if (objectId in spaceObjects) spaceObjects else listOf(objectId))
    }
}
