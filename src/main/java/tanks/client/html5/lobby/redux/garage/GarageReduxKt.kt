/*
 * Reduces one dispatched action into the next immutable garage state by copying the current garage
 * with only the affected fields changed; any action it does not match returns the same instance.
 * The raw depot, market, mounted and skin collections are kept next to the derived items state,
 * and initGarageItemsState rebuilds that derived state from them after a bulk load or a depot
 * change. Deadlines such as upgrade end, mount delay and cooldown end are stored as absolute
 * wall-clock milliseconds taken when the action is reduced. InitReduceTime supplies the step in
 * minutes that GarageReduceUpgradeTime later subtracts.
 */
package tanks.client.html5.lobby.redux.garage

import alternativa.resources.types.ImageResource
import java.util.concurrent.TimeUnit
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.item.device.Devices
import tanks.client.html5.lobby.redux.garage.item.device.GarageBuyDevice
import tanks.client.html5.lobby.redux.garage.item.device.GarageInsertDevice
import tanks.client.html5.lobby.redux.garage.item.device.GarageRemoveDevice
import tanks.client.html5.lobby.redux.garage.item.device.GarageRemoveDiscountForDevice
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

const val DRON_BATTERY_ID: Long = 920009489701L

/**
 * Reads only state.garage from the whole state. Each branch reassigns the local copy, so the
 * result is the last copy made.
 */
fun garageTransformer(action: Any, state: TOState): Garage {
    var garage = state.garage

    when (action) {
        is SetGarageStoreUnloaded -> {
            // Only devices and the loaded flag are reset. The items state and the raw collections
            // keep their old values until they are loaded again.
            garage = garage.copy(devices = Devices(), isLoaded = false)
        }
        is SetGarageObjectAction -> {
            garage = garage.copy(garageObject = action.garageObject)
        }
        is SetGarageItemsOnDepotAction -> {
            garage = garage.copy(itemsOnDepot = action.items)
        }
        is SetGarageItemsOnMarketAction -> {
            garage = garage.copy(itemsOnMarket = action.items)
        }
        is SetGarageMountedAction -> {
            garage = garage.copy(mountedItems = action.items)
        }
        is SetGarageSkinsAction -> {
            garage = garage.copy(skinsItems = action.skins)
        }
        is GarageItemsLoadedAction -> {
            // Must follow SetGarageObjectAction, because initGarageItemsState dereferences
            // garageObject with !! and throws while it is null.
            garage = initGarageItemsState(garage)
        }
        is GarageChangeCategory -> {
            garage = garage.copy(currentCategory = action.category)
        }
        is GarageSelectItem -> {
            garage = garage.copy(currentItemId = action.itemId)
        }
        is GarageItemUserApply -> {
            // The count is increased by action.count rather than replaced. The preview is taken
            // from the previous modification, so an item at modification 2 shows the preview of
            // modification 1.
            garage = garage.copy(items =
            garage.items.copy(action.item) { item ->
                item.copy(
                    count = item.count.plus(action.count),
                    devicePreview = getPrevDevicePreview(item, garage)
                )
            }
            )
        }
        is GarageUpdateItemCount -> {
            // Unlike GarageItemUserApply, this overwrites the count with the given value.
            garage = garage.copy(items =
            garage.items.copy(action.item) {
                it.copy(
                    count = action.count
                )
            }
            )
        }
        is GarageItemMountedApply -> {
            garage = garage.copy(items = garage.items.mount(action.item))
        }
        is GarageItemUnmounted -> {
            garage = garage.copy(items = garage.items.unMount(action.item))
        }
        is GarageSkinMount -> {
            garage = garage.copy(items = garage.items.mountSkin(action.skin, action.item))
        }
        is GarageShotSkinMount -> {
            garage = garage.copy(items = garage.items.mountShotSkin(action.skin, action.item))
        }
        is GarageApplyResistanceMount -> {
            garage = garage.copy(items = garage.items.mount(action.resistance, action.index))
        }
        is GarageResistanceUnMount -> {
            garage = garage.copy(items = garage.items.unMount(action.resistance))
        }
        is GarageUpgradeStartedAction -> {
            // Turns a relative duration into an absolute deadline. For example, 90 seconds reduced
            // at time T gives T + 90000 ms. The other upgrade params come from the item carried in
            // the action.
            garage = garage.copy(items = garage.items.copy(action.item) {
                it.copy(
                    upgradeableParams = action.item.upgradeableParams.copy(endUpgradeTime = System.currentTimeMillis() + action.expectedTimeInSeconds * 1000)
                )
            })
        }
        is GarageUpgradeSpeedApply -> {
            // The level is raised from the stored item's currentLevel, and endUpgradeTime 0 clears
            // the running timer.
            garage = garage.copy(items = garage.items.copy(action.item) {
                it.copy(
                    upgradeableParams = action.item.upgradeableParams.copy(
                        currentLevel = it.upgradeableParams.currentLevel + 1,
                        endUpgradeTime = 0
                    )
                )
            })
        }
        is GarageDevicesLoadedAction -> {
            // A device is flagged installed only when its id matches mountedDevice. When
            // mountedDevice is null, no device is installed.
            garage = garage.copy(devices = garage.devices.addDevice(action.baseItemId, action.devices, isInstalled = {action.mountedDevice?.id == it.id}))
        }
        is GarageRemoveDevice -> {
            // The item's preview and the device's installed flag change in one copy, so the two
            // never disagree in the emitted state.
            garage = garage.copy(
                items = garage.items.copy(action.item) {
                    it.copy(devicePreview = null)
                },
                devices = garage.devices.copy(listOf(action.device.id)) { device ->
                    device.copy(installed = false)
                })
        }
        is GarageInsertDevice -> {
            garage = garage.copy(
                items = garage.items.copy(action.item) {
                    it.copy(devicePreview = action.device.previewImage)
                },
                devices = garage.devices.copy(listOf(action.device.id)) { device ->
                    device.copy(installed = true)
                })
        }
        is GarageBuyDevice -> {
            // Buying only makes the device permanent. Installing it is the separate
            // GarageInsertDevice action.
            garage = garage.copy(
                devices = garage.devices.copy(listOf(action.device.id)) { device ->
                    device.copy(infinityLifetimeItem = true)
                })
        }
        is GarageSelectAlteration -> {
            garage = garage.copy(selectAlterationId = action.alterationId)
        }
        is GarageSelectSkin -> {
            garage = garage.copy(selectedSkinId = action.skinId)
        }
        is GarageRemoveDiscountForDevice -> {
            garage = garage.copy(items = garage.items.copy(action.item) {
                it.copy(
                    deviceSale = false
                )
            })
        }
        is SetInventoryBuyAmount -> {
            garage = garage.copy(
                inventoryBuyAmount = action.amount
            )
        }
        is UpdateDiscount -> {
            garage = garage.copy(items = garage.items.copy(action.item) {
                it.copy(discount = it.discount.copy())
            })
        }
        is GarageAddItemToDepot -> {
            // Moves the item from market to depot, then rebuilds the derived items state so it
            // reflects both changed collections.
            garage = initGarageItemsState(garage.copy(
                    itemsOnDepot = garage.itemsOnDepot + action.item,
                    itemsOnMarket = garage.itemsOnMarket - action.item
                )
            )
        }
        is GarageRemoveItemFromDepot -> {
            // Matches by id, so an item instance that differs in other fields is still removed.
            // The market collection is left untouched.
            garage = initGarageItemsState(
                garage.copy(
                    itemsOnDepot = garage.itemsOnDepot.filter { it.id != action.item.id }.toSet(),
                )
            )
        }
        is UpdateNewItems -> {
            garage = garage.copy(newItems = action.newItems)
        }
        is AddNewItem -> {
            garage = garage.copy(
                newItems = garage.newItems + (action.category to (garage.newItems[action.category] ?: hashSetOf()) + action.newItemId)
            )
        }
        is RemoveNewItem -> {
            // Removing an id that is absent leaves the set unchanged.
            val newItemsCategory = (garage.newItems[action.category] ?: hashSetOf()) - action.newItemId
            // When the last id of a category goes, its key is dropped, so the map never holds an
            // empty set.
            garage = garage.copy(newItems = if (newItemsCategory.isEmpty()) garage.newItems - action.category else garage.newItems + (action.category to newItemsCategory))
        }
        is GarageResistanceMountReady -> {
            garage = garage.copy(resistanceReadyToMount = action.ready)
        }
        is RemoveFromSale -> {
            garage = garage.copy(items = garage.items.removeFromSale(action.removeItems))
        }
        is SetRestrictionMountCategory -> {
            // Replaces the whole map with deadlines, dropping delays of zero or less. For example,
            // {A: 5000, B: 0} at time T becomes {A: T + 5000}.
            garage = garage.copy(categoryToDelayMountTime = action.categoryToDelayTimeMountInMs.filterValues { it > 0 }.mapValues { System.currentTimeMillis() + it.value })
        }
        is ResetRestrictionMountCategory -> {
            garage = garage.copy(categoryToDelayMountTime = emptyMap())
        }
        is InitReduceTime -> {
            // A 30-second cooldown reduced at time T ends at T + 30000 ms.
            garage = garage.copy(
                cooldownReduceEndTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(action.cooldownTimeInSec.toLong()),
                timeToReduceUpdateInMin = action.timeToReduceUpdateInMin
            )
        }
        is SetCooldownTime -> {
            garage = garage.copy(cooldownReduceEndTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(action.cooldownTimeInSec.toLong()))
        }
        is GarageReduceUpgradeTime -> {
            // Uses the end time from the action's item and the step from InitReduceTime. A
            // 10-minute step moves the end 600000 ms earlier.
            val newEndUpgradeTime = action.item.upgradeableParams.endUpgradeTime - TimeUnit.MINUTES.toMillis(garage.timeToReduceUpdateInMin.toLong())
            garage = garage.copy(items = garage.items.copy(action.item) {
                it.copy(
                    upgradeableParams = action.item.upgradeableParams.copy(
                        endUpgradeTime = newEndUpgradeTime
                    )
                )
            })
        }
        // Only an exact garage screen (not a subclass) resets the category
        is NavigationActions.GoTo -> if (action.screen::class == NavigationRoot.Garage::class) {
            // The cast matches the exact-class check above.
            garage = garage.copy(currentCategory = (action.screen as NavigationRoot.Garage).defaultCategory)
        }
    }

    return garage
}

// Device preview of the previous modification of the same composite item
private fun getPrevDevicePreview(item: GarageItem, garage: Garage): ImageResource? {
    // A null or zero modification index yields 0, otherwise index minus one. For example, 3 gives
    // 2.
    val newModification = if ((item.modification?.modificationIndex
            ?: 0) > 0
    ) item.modification!!.modificationIndex - 1 else 0

    return garage.items.getCompositeItemById(item.id).getItemByModification(newModification)
        .devicePreview
}

/**
 * Marks the garage loaded and builds a new GarageItemsState from the raw collections. It throws if
 * garageObject has not been set yet.
 */
fun initGarageItemsState(garage: Garage): Garage {
    return garage.copy(
        isLoaded = true,
        items = GarageItemsState(
            garageObject =  garage.garageObject!!,
            depot        = garage.itemsOnDepot,
            mounted      = garage.mountedItems,
            market       = garage.itemsOnMarket,
            skins        = garage.skinsItems
        )
    )
}
