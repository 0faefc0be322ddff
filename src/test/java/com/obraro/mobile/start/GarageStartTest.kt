package com.obraro.mobile.start

import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.garage.GarageChangeCategory
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.GarageItemMounted
import tanks.client.html5.lobby.redux.garage.GarageKitBought
import tanks.client.html5.lobby.redux.garage.GarageLoadAvailableDevices
import tanks.client.html5.lobby.redux.garage.GaragePaintFit
import tanks.client.html5.lobby.redux.garage.GarageShowedAds
import tanks.client.html5.lobby.redux.garage.GarageSelectItem
import tanks.client.html5.lobby.redux.garage.GarageSelectSkin
import tanks.client.html5.lobby.redux.garage.GarageUpgradeStartedAction
import tanks.client.html5.lobby.redux.garage.item.device.DeviceOwningType
import tanks.client.html5.lobby.redux.garage.item.device.GarageBuyAndInsertDevice
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.garage.DisplayedItemCategories

/**
 * The garage from the start against the stand-in: the lobby asks for it, the garage space lists
 * its items in every category, a buy lowers the crystals and makes the item owned, a mount is kept
 * by the server (a resistance module's slot also through the client's next rebuild; the user's modules come
 * with the garage's load), a kit brings
 * its items in their amounts, a watched ad ends an upgrade, one that ends in the open garage comes at its next level, the home's tank preview holds the mounted parts,
 * an alteration is bought into the turret and taken out with the standard button, a shot skin is mounted (and kept),
 * each kit's page lists its own items, a supply's page shows its description and a module goes into the
 * protection slot touched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class GarageStartTest : StartsAgainstStandIn() {
    @Test
    fun theGarageListsItsItemsAndABuyAndAMountReachTheServer() {
        // A cannon shield the user has in the first slot comes with the garage's load.
        server.updateUser("test", "garageOwned", JsonArray(server.users["test"]!!["garageOwned"]!!.jsonArray + JsonPrimitive(13051)))
        server.updateUser("test", "garageResistances", JsonArray(listOf(JsonArray(listOf(JsonPrimitive("object"), JsonPrimitive(13051))))))
        server.updateUser("test", "garageMounted", JsonArray(server.users["test"]!!["garageMounted"]!!.jsonArray + JsonPrimitive(13061)))
        val steps = BattleSteps("garage-device")
        val store = steps.store
        // The home's preview got the mounted hull, turret, paint and drone.
        assertTrue(steps.runUntil { store.state.garagePreview.let { it.armorResource3DS != null && it.weaponResource3DS != null && it.paint != null && it.droneResource3DS != null } })

        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage()))
        assertTrue(steps.runUntil { store.state.garage.isLoaded })
        assertTrue(steps.runUntil { store.state.garage.items.getItemById(13051).let { it.mounted && it.mountIndex == 0 } })
        DisplayedItemCategories.categories.forEach {
            assertTrue("${it.category} lists two items", store.state.garage.items.selectByCategory(it.category).size >= 2)
        }

        // Buying the second turret (600 crystals) as its confirm dialog does.
        val turret = store.state.garage.items.selectByCategory(ItemViewCategoryEnum.WEAPON).map { it.current }.first { !it.owned }
        store.dispatch(GarageItemBought(turret, 1, turret.priceWithoutDiscount))
        assertTrue(steps.runUntil { store.state.user.crystals == 5000 - turret.priceWithoutDiscount && store.state.garage.items.getItemById(turret.id).owned })
        assertTrue(steps.runUntil { turret.id in mounted() && store.state.garage.items.getItemById(turret.id).mounted })

        // Mounting the first turret again.
        val first = store.state.garage.items.selectByCategory(ItemViewCategoryEnum.WEAPON).map { it.current }.first { it.owned && !it.mounted }
        store.dispatch(GarageItemMounted(first))
        assertTrue(steps.runUntil { first.id in mounted() && turret.id !in mounted() })
        assertEquals(true, store.state.garage.items.getItemById(first.id).mounted)

        // A kit of ten repair kits (3 owned) and ten double armours at 20% off: 720 crystals.
        val kit = store.state.garage.items.getItemById(13041)
        store.dispatch(GarageKitBought(kit, 1, store.state.garage.items.getPrice(kit, discounted = true)))
        assertTrue(steps.runUntil { store.state.user.crystals == 5000 - turret.priceWithoutDiscount - 720 && store.state.garage.items.getItemById(13031).count == 13 })
        // Each kit's page lists its own items; a supply's page shows its description.
        store.dispatch(GarageChangeCategory(ItemViewCategoryEnum.KIT))
        listOf(13041L to listOf("Repair kit x10", "500", "Double armour x10", "400"), 13042L to listOf("Drone battery x20", "200", "Repair kit x5", "250")).forEach { (id, rows) ->
            store.dispatch(GarageSelectItem(id))
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(ItemCategoryEnum.KIT)))
            assertTrue(steps.runUntil { steps.activity.findViewById<ViewGroup?>(R.id.kit_items)?.let { grid -> (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() } } == rows })
        }
        store.dispatch(GarageChangeCategory(ItemViewCategoryEnum.INVENTORY))
        store.dispatch(GarageSelectItem(13031))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(ItemCategoryEnum.INVENTORY)))
        assertTrue(steps.runUntil { steps.activity.findViewById<TextView?>(R.id.item_description)?.let { it.isShown && it.text.toString() == "Restores the tank's health in battle." } == true })

        // Drone batteries in an amount, a resistance module into its slot, a paint tried on, the
        // turret's alterations and an upgrade.
        val battery = store.state.garage.items.getItemById(920009489701)
        store.dispatch(GarageItemBought(battery, 3, battery.priceWithoutDiscount * 3))
        assertTrue(steps.runUntil { store.state.garage.items.getItemById(battery.id).count == 8 })
        val module = store.state.garage.items.getItemById(13052)
        store.dispatch(GarageItemBought(module, 1, module.priceWithoutDiscount))
        assertTrue(steps.runUntil { 13052L in ids("garageResistances") })
        // The next mount rebuilds the client's mounted items: the module stays in its slot.
        store.dispatch(GarageItemMounted(turret))
        assertTrue(steps.runUntil { store.state.garage.mountedItems.any { it.id == turret.id } })
        assertTrue(store.state.garage.mountedItems.any { it.id == 13052L } && store.state.garage.items.getItemById(13052).mounted)
        // The mounted module's upgrade: after the server's answer the client's module runs it and stays mounted.
        // Once its end has passed (put in the past, before its end's task), the hull's upgrade, whose first fold is
        // the module's, brings it to the client at its next level with the lists that follow.
        store.dispatch(GarageUpgradeStartedAction(store.state.garage.items.getItemById(13052), 50, 600))
        steps.runUntil(1) { false }
        assertTrue(store.state.garage.items.getItemById(13052).upgradeableParams.isUpgrading && store.state.garage.mountedItems.any { it.id == 13052L })
        server.updateUser("test", "upgradeEnd.13052", JsonPrimitive(System.currentTimeMillis() - 1))
        val hull = store.state.garage.items.getItemById(13011)
        store.dispatch(GarageUpgradeStartedAction(hull, hull.upgradeableParams.startUpgradePrice, hull.upgradeableParams.timeInSeconds.toLong()))
        assertTrue(steps.runUntil { store.state.garage.items.getItemById(13052).upgradeableParams.currentLevel == 1 })
        store.dispatch(GaragePaintFit(store.state.garage.items.getItemById(13022)))
        assertTrue(steps.runUntil { store.state.garagePreview.paintPreview != null })
        store.dispatch(GarageLoadAvailableDevices(13001))
        assertTrue(steps.runUntil { store.state.garage.devices.getDevicesForBaseItem(13001).size == 2 })
        val crystals = store.state.user.crystals
        store.dispatch(GarageUpgradeStartedAction(store.state.garage.items.getItemById(13001), 100, 60))
        assertTrue(steps.runUntil { store.state.user.crystals == crystals - 100 })
        // The skip button's completed video: the reduce time (30 min) ends the minute's upgrade on the server too.
        store.dispatch(GarageShowedAds(store.state.garage.items.getItemById(13001)))
        assertTrue(steps.runUntil { server.users["test"]!!["level.13001"]?.jsonPrimitive?.int == 1 && store.state.garage.items.getItemById(13001).upgradeableParams.let { !it.isUpgrading && it.currentLevel == 1 } })
        // The client ends the upgrade itself at once; the turret's object that the server then loads again must be in
        // place before the next request about it (one sent while it is unloaded is dropped).
        steps.runUntil(2) { false }

        // An alteration not yet owned is bought into the turret.
        val device = store.state.garage.devices.getDevicesForBaseItem(13001).first { it.deviceOwnType == DeviceOwningType.NOT_OWNED }
        store.dispatch(GarageBuyAndInsertDevice(device, device.priceWithDiscount, 13001))
        assertTrue(steps.runUntil { server.users["test"]!!["device.13001"]?.jsonPrimitive?.content == device.id.toString() })
        // The standard button takes it out again; the turret's second skin button mounts a shot skin.
        store.dispatch(GarageChangeCategory(ItemViewCategoryEnum.WEAPON))
        store.dispatch(GarageSelectItem(13001))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.WeaponAlterations()))
        steps.tap(R.id.garage_item_alterations_standard)
        steps.tap(R.id.alteration_mount_button)
        assertTrue(steps.runUntil { server.users["test"]!!["device.13001"] is JsonNull })
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(ItemCategoryEnum.WEAPON)))
        assertTrue(steps.runUntil { steps.activity.findViewById<ProgressBar?>(R.id.m0_progress)?.let { !it.isIndeterminate && it.progress > 0 } == true })
        steps.tap(R.id.garage_item_skin_2)
        store.dispatch(GarageSelectSkin(13104))
        steps.tap(R.id.skin_mount_button)
        assertTrue(steps.runUntil { server.users["test"]!!["shotSkin.13001"]?.jsonPrimitive?.long == 13104L })

        // The module out of its slot, then into the second slot touched while the slot arrow runs.
        store.dispatch(GarageChangeCategory(ItemViewCategoryEnum.RESISTANCE))
        store.dispatch(GarageSelectItem(module.id))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(ItemCategoryEnum.RESISTANCE_MODULE)))
        steps.tap(R.id.unmount_button)
        assertTrue(steps.runUntil { module.id !in ids("garageResistances") })
        // The server's answer comes first: a change of the item ends the slot choice.
        steps.runUntil(1) { false }
        steps.tap(R.id.mount_button)
        steps.touch(R.id.garage_protection_slot_2)
        assertTrue(steps.runUntil { module.id in ids("garageResistances") && store.state.garage.items.getItemById(module.id).let { it.mounted && it.mountIndex == 1 } })
        // The rebuilds kept the shot skin and the upgrade's level.
        assertEquals(13104L, store.state.garage.items.getItemById(13001).mountedShotSkin)
        assertEquals(1, store.state.garage.items.getItemById(13001).upgradeableParams.currentLevel)
        // A second's upgrade ends with the garage open: the server sends the turret at its next level unasked.
        store.dispatch(GarageUpgradeStartedAction(store.state.garage.items.getItemById(13001), 140, 1))
        assertTrue(steps.runUntil { store.state.garage.items.getItemById(13001).upgradeableParams.let { !it.isUpgrading && it.currentLevel == 2 } })
    }

    private fun mounted() = ids("garageMounted")

    private fun ids(key: String) = server.users["test"]!![key]!!.jsonArray.map { (if (it is JsonArray) it[1] else it).jsonPrimitive.long }

}
