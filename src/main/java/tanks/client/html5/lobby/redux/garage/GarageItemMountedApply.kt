/*
 * Action carrying the item that passed the mount-delay check.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class GarageItemMountedApply(val item: GarageItem) : Action
