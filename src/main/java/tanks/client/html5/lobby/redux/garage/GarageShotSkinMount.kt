/*
 * Game-object action keyed by item.id, carrying a skin item and the item it targets.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.GameObjectAction

class GarageShotSkinMount(val skin: GarageItem, val item: GarageItem) : GameObjectAction(item.id)
