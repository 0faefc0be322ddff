/*
 * Game-object action whose only field, the item id, is passed to GameObjectAction.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.GameObjectAction

data class GarageLoadAvailableDevices(val itemId: Long) : GameObjectAction(itemId)
