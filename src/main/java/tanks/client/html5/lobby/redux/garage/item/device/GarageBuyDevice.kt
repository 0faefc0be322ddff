/*
 * Action for buying a device at a given price, addressed to the item's id.
 */
package tanks.client.html5.lobby.redux.garage.item.device

import com.minofen.redux.GameObjectAction
import tanks.client.html5.lobby.redux.garage.GarageItem

data class GarageBuyDevice(val device : GarageDevice, val price : Int, val item : GarageItem) : GameObjectAction(item.id){

}
