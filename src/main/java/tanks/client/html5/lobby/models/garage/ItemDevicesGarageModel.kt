/*
 * While the item is loaded, this model forwards device actions from the Redux store to the server:
 * insert, remove and buy. Insert and buy look the device up by id in the current object's space,
 * and they do nothing if it is not found. objectUnloaded removes the subscription made in
 * objectLoaded.
 */
package tanks.client.html5.lobby.models.garage

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.device.IItemDevicesGarageModelBase
import projects.tanks.multiplatform.garage.models.item.device.ItemDevicesGarageModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.item.device.GarageBuyDevice
import tanks.client.html5.lobby.redux.garage.item.device.GarageInsertDevice
import tanks.client.html5.lobby.redux.garage.item.device.GarageRemoveDevice

class ItemDevicesGarageModel(private val gateway: ReduxToModelGateway<TOState>): ItemDevicesGarageModelBase(), IItemDevicesGarageModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribeObject(this) {
            add(GarageInsertDevice::class) {
                // The action carries only an id, so the object must be found in the current
                // object's space before the server call.
                val obj = currentObject.space.getObject(it.device.id)
                if (obj != null) {
                    server.insertDeviceByLightObject(obj)
                }
            }
            add(GarageRemoveDevice::class) {
                // Remove takes no device argument, so it needs no lookup and always reaches the
                // server.
                server.removeDevice()
            }
            add(GarageBuyDevice::class) {
                val obj = currentObject.space.getObject(it.device.id)
                if (obj != null) {
                    // The price comes from the action and is sent unchanged together with the
                    // device object that was found.
                    server.buyDevice(obj, it.price)
                }
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribeObject(this)
    }

}
