/*
 * A Redux data action that carries a set of skin items and compares equal by that set.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class SetGarageSkinsAction(val skins: Set<GarageItemObject>) : Action
