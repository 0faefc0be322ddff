/*
 * Buys a device, installs it on the item, then turns off the item's device sale once no discounted
 * device is left unbought for the base item. Each step dispatches to the same store in this order.
 */
package tanks.client.html5.lobby.redux.garage.item.device

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageBuyAndInsertDevice(val device : GarageDevice, val price : Int, val itemId : Long) : Thunk<Unit>({ store ->
    var item = store.state.garage.items.getItemById(itemId)
    val baseItemId = item.baseId

    store.dispatch(GarageBuyDevice(device, price, item))

    /**
     * Re-reads the item after each dispatch so the next action gets the updated item and not the
     * copy from before.
     */
    item = store.state.garage.items.getItemById(itemId)
    store.dispatch(GarageInsertDevice(device, item))

    item = store.state.garage.items.getItemById(itemId)

    if (item.deviceSale) {
        val devices = store.state.garage.devices.getDevicesForBaseItem(baseItemId)

        var discountLeft = false

        // For example, discounts of 10 (bought) and 0 (not owned) leave no discount, so the sale
        // is removed.
        devices.forEach {
            if (it.discount > 0 && it.deviceOwnType != DeviceOwningType.BOUGHT) discountLeft = true
        }

        if (!discountLeft) {
            store.dispatch(GarageRemoveDiscountForDevice(item))
        }
    }
})
