/*
 * Action carrying the devices loaded for one base item and the mounted device, if any.
 */
package tanks.client.html5.lobby.redux.garage

import alternativa.client.type.IGameObject
import com.minofen.redux.Action
import tanks.client.html5.lobby.redux.garage.item.device.GarageDeviceObject

data class GarageDevicesLoadedAction(
        val baseItemId: Long,
        val devices: List<GarageDeviceObject>,
        val mountedDevice: IGameObject?
) : Action
