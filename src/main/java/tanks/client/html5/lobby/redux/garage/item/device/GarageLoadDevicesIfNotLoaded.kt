/*
 * Thunk that dispatches a load of an item's available devices only when they aren't loaded yet.
 */
package tanks.client.html5.lobby.redux.garage.item.device

import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageLoadAvailableDevices
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageLoadDevicesIfNotLoaded(val item: GarageItem) : Thunk<Unit>({
    /**
     * The loaded check is keyed by baseId, while the request carries item.id.
     */
    if (!it.state.garage.devices.hasLoaded(item.baseId)) {
        it.dispatch(GarageLoadAvailableDevices(item.id))
    }
})
