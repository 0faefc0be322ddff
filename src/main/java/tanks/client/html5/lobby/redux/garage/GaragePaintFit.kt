/*
 * Game-object action keyed by the given item's id and keeping no other field.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.GameObjectAction

class GaragePaintFit(item: GarageItem) : GameObjectAction(item.id)
