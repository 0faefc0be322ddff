/*
 * Plain action, without a game-object id, naming the item whose device discount is removed.
 */
package tanks.client.html5.lobby.redux.garage.item.device

import com.minofen.redux.Action
import tanks.client.html5.lobby.redux.garage.GarageItem

data class GarageRemoveDiscountForDevice(val item: GarageItem) : Action
