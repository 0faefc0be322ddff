/*
 * Action that removes a device from a garage item, addressed by the item's id.
 */
package tanks.client.html5.lobby.redux.garage.item.device

import com.minofen.redux.GameObjectAction
import tanks.client.html5.lobby.redux.garage.GarageItem

data class GarageRemoveDevice(val device: GarageDevice, val item: GarageItem) : GameObjectAction(item.id)
