/*
 * Game-server stand-in (NOT the game's server): the loot boxes, the home's time-limited offer and the
 * app rating (data: stubs/server-data/lootboxes.json). The lobby is the panel space whose box objects
 * the loot-box models take. Opening boxes takes them from the user's count ("boxes.<object>") and
 * gives the loot in turn (the user's "lootGiven" picks the next): crystals, or a counted garage item,
 * which joins the user's depot as a bought one does (the garage's giveItem). The free (mobile) box comes again a period after it is opened ("mobileBoxDueAt");
 * a video ad seen while the user has none opens one at once. After some boxes opened the user is asked
 * once to rate the app; the stars and a switch to the store are recorded on the user. The offer's
 * time runs from the user's first entry ("offerEndsAt", also the home's discount card); the offer is
 * a shop item of the lobby (its price), and specialOfferLoaded follows the lobby's objects while the
 * offer runs. When the user turns to the battles, an online friend
 * invites the user to a group (a notification); the answer is recorded, and a Yes forms the
 * friend's group with the user (StandInSocial).
 */
package stubs.server

import alternativa.protocol.ProtocolBuffer
import java.util.Collections
import java.util.WeakHashMap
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
import projects.tanks.multiplatform.tanksservices.model.logging.gamescreen.GameScreen
import stubs.server.GameServerStandIn.Companion.int
import stubs.server.GameServerStandIn.Companion.log
import stubs.server.GameServerStandIn.Companion.long
import stubs.server.GameServerStandIn.Companion.obj
import stubs.server.GameServerStandIn.Companion.string

fun GameServerStandIn.lootBoxesFeature() {
    val lobby = space("lobby")
    val config = lobby.obj("lootBoxes")
    val lobbyObject = lobby["objects"]!!.jsonArray.first().jsonObject.long("id")
    val boxes = config["boxes"]!!.jsonArray.map { it.jsonObject }.associateBy { it.long("object") }
    val loot = config["loot"]!!.jsonArray.map { it.jsonObject }
    val mobileBox = boxes.values.first { it.string("model") == "MobileLootBoxModel" }.long("object")
    // A run on the base file's objects alone (ClusterConnectionStandInTest) has no boxes to serve.
    val mobileObject = lobby["objects"]!!.jsonArray.firstOrNull { it.jsonObject.long("id") == mobileBox } ?: return
    val mobileData = mobileObject.jsonObject.obj("data").obj("MobileLootBoxDeliveryModel")
    val periodMs = mobileData["periodOfGiveLootBoxInMin"]!!.jsonArray[1].jsonPrimitive.long * 60_000

    fun typed(type: String, value: JsonElement) = JsonArray(listOf(JsonPrimitive(type), value))

    /** The free box is due again once its time has come; it is then the user's, one at most. */
    fun GameServerStandIn.SpaceSession.deliverMobileBox() {
        if (number("boxes.$mobileBox") == 0L && System.currentTimeMillis() >= number("mobileBoxDueAt")) set("boxes.$mobileBox", 1)
    }

    // Computed at each entry, before the lobby's objects are sent: the free box and its time, the offer's time.
    entryChecks.add { user, _ ->
        val login = user.string("login")
        val now = System.currentTimeMillis()
        val due = user["mobileBoxDueAt"]?.jsonPrimitive?.longOrNull ?: 0L
        if ((user["boxes.$mobileBox"]?.jsonPrimitive?.longOrNull ?: 0L) == 0L && now >= due) updateUser(login, "boxes.$mobileBox", JsonPrimitive(1))
        updateUser(login, "mobileBoxRemainingSec", JsonPrimitive(maxOf(0L, due - now) / 1000))
        val offerEnd = user["offerEndsAt"]?.jsonPrimitive?.longOrNull ?: (now + config.long("offerTimeInSec") * 1000).also { updateUser(login, "offerEndsAt", JsonPrimitive(it)) }
        updateUser(login, "offerTimeLeftMs", JsonPrimitive(maxOf(0L, offerEnd - now)))
        updateUser(login, "offerTimeLeftInSec", JsonPrimitive(maxOf(0L, offerEnd - now) / 1000))
        false
    }

    /** The loot of `count` boxes in turn, given to the user: crystals through changeCrystal, items to the garage's depot. */
    fun GameServerStandIn.SpaceSession.giveLoot(count: Int): List<JsonObject> {
        val first = number("lootGiven")
        val given = (0 until count).map { loot[((first + it) % loot.size).toInt()] }
        set("lootGiven", first + given.size)
        val crystals = given.sumOf { it["crystals"]?.jsonPrimitive?.int ?: 0 }
        if (crystals > 0) payCrystals(session, crystals)
        given.filter { it.containsKey("item") }.forEach { giveItem(it.long("item"), it.int("count")) }
        return given
    }

    /** After some boxes opened, the user is asked once to rate the app. */
    fun GameServerStandIn.SpaceSession.askRating() {
        if (number("boxesOpened") < config.long("appRatingAfterOpenedBoxes") || user().containsKey("appRatingAsked")) return
        updateUser(session.login!!, "appRatingAsked", JsonPrimitive(true))
        call(lobbyObject, method("showDialogAppRating")) {}
    }

    fun amountOf(item: JsonObject) = item["crystals"]?.jsonPrimitive?.int ?: item.int("count")

    /** ContainerGivenItem (category, count, image, name) or MobileLoot (count, image, name). */
    fun GameServerStandIn.SpaceSession.writeLoot(pb: ProtocolBuffer, given: List<JsonObject>, withCategory: Boolean) =
        writeValue(pb, typed("list", JsonArray(given.map { item ->
            val fields = mutableMapOf<String, JsonElement>("count" to typed("int", JsonPrimitive(amountOf(item))),
                "image" to typed("resource", JsonPrimitive(item.long("image"))), "name" to typed("string", JsonPrimitive(item.string("name"))))
            if (withCategory) fields["category"] = typed("enum", JsonPrimitive(item.int("category")))
            typed("struct", JsonObject(fields))
        })))

    /** A box object opens `amount` boxes when the user has them; the count left is sent back. */
    fun GameServerStandIn.SpaceSession.open(objectId: Long, amount: Int): Boolean {
        val box = boxes[objectId] ?: return false
        val model = box.string("model")
        if (objectId == mobileBox) deliverMobileBox()
        val count = number("boxes.$objectId")
        if (amount <= 0 || amount > count) {
            log("loot boxes: $amount of $objectId asked, the user has $count")
            return false
        }
        set("boxes.$objectId", count - amount)
        set("boxesOpened", number("boxesOpened") + amount)
        if (objectId == mobileBox) set("mobileBoxDueAt", System.currentTimeMillis() + periodMs)
        val given = giveLoot(amount * box.int("lootPerBox"))
        call(objectId, method("$model.openSuccessful")) { pb -> writeLoot(pb, given, objectId != mobileBox) }
        call(objectId, method("$model.updateCount")) { pb -> pb.buffer.writeInt((count - amount).toInt()) }
        askRating()
        return true
    }

    handlers["LootBoxModel.open"] = { objectId, pb -> open(objectId, pb.buffer.readInt()) }
    handlers["WeeklyContainerModel.open"] = { objectId, pb -> open(objectId, pb.buffer.readInt()) }
    handlers["MobileLootBoxModel.open"] = { objectId, _ ->
        if (!open(objectId, 1)) call(objectId, method("MobileLootBoxModel.openingFailed")) {}
    }
    // A video ad seen while the user has no free box opens one at once (the client shows its opening).
    handlers["VideoAdsMobileLootBoxModel.showed"] = { objectId, _ ->
        if (number("boxes.$objectId") == 0L) {
            val given = giveLoot(boxes.getValue(objectId).int("lootPerBox"))
            call(objectId, method("MobileLootBoxModel.openSuccessful")) { pb -> writeLoot(pb, given, false) }
        }
    }
    handlers["setAppRating"] = { _, pb -> set("appRating", pb.buffer.readInt().toLong()) }
    handlers["goToMarket"] = { _, _ -> updateUser(session.login!!, "appRatingMarket", JsonPrimitive(true)) }
    loadedHooks.getOrPut("lobby") { mutableListOf() }.add {
        if (number("offerTimeLeftInSec") > 0) call(lobbyObject, method("specialOfferLoaded")) {}
    }

    // An online friend invites the user to a group when the user turns to the battles, once an entry;
    // the answer is recorded on the user.
    val invited = Collections.newSetFromMap(WeakHashMap<GameServerStandIn.ControlSession, Boolean>())
    val screenChange = handlers["changeScreenAction"]
    handlers["changeScreenAction"] = { objectId, arguments ->
        val start = arguments.buffer.position
        arguments.buffer.readInt()
        val screen = GameScreen.values()[arguments.buffer.readInt()]
        arguments.buffer.position = start
        screenChange?.invoke(this, objectId, arguments)
        val friends = user()["friends"]?.jsonArray?.map { it.jsonArray[1].jsonPrimitive.long } ?: emptyList()
        val leader = users.values.firstOrNull { it["id"]?.jsonPrimitive?.long in friends && it["online"]?.jsonPrimitive?.content == "true" }
        if (screen == GameScreen.ANDROID_SCREEN_BATTLES && leader != null && invited.add(session)) {
            call(lobbyObject, method("MatchmakingGroupInviteModel.sendInvite.client")) { pb -> pb.buffer.writeInt64(leader.long("id")) }
        }
    }
    // The answer is recorded, then handled as the group's stand-in does (StandInSocial).
    for ((name, key) in listOf("accept" to "groupLeader", "reject" to "groupInviteRejected")) {
        val handled = handlers["MatchmakingGroupInviteModel.$name"]
        handlers["MatchmakingGroupInviteModel.$name"] = { objectId, pb ->
            val start = pb.buffer.position
            set(key, pb.buffer.readInt64())
            pb.buffer.position = start
            handled?.invoke(this, objectId, pb)
        }
    }
}
