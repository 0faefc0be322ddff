/*
 * Buys a garage device and then clears the item's device-sale mark once no discounted device for
 * its base item is left unbought. The purchase must be dispatched before this check runs.
 */
package tanks.client.lobby.redux.garage.item.device

import com.minofen.redux.Store
import projects.tanks.multiplatform.commons.models.cash.GameCurrencyEnum
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.Thunk

data class GarageBuyAndInsertDevice(val device: GarageDevice, val currency: GameCurrencyEnum, val itemId: Long) : Thunk<Unit>({ store: Store<TOState> ->
    val garageItemById = store.state.garage.items.getItemById(itemId)
    /**
     * Captured before the purchase, which may replace the item.
     */
    val baseId = garageItemById.baseId
    store.dispatch(GarageBuyDevice(device, currency, garageItemById))

    /**
     * Read again because garageItemById was taken before the purchase.
     */
    val garageItemAfterOperation = store.state.garage.items.getItemById(itemId)
    if (garageItemAfterOperation.deviceSale) {
        val devicesForItem = store.state.garage.devices.getDevicesForBaseItem(baseId)
        // The item keeps its sale mark only while some discounted device is still left to buy
        val hasSaleDevice = devicesForItem.any { it.discount > 0 && it.deviceOwnType != DeviceOwningType.BOUGHT }
        if (!hasSaleDevice) {
            store.dispatch(GarageRemoveDiscountForDevice(garageItemAfterOperation))
        }
    }
})
