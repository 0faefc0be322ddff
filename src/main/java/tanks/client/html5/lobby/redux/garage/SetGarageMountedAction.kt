/*
 * A Redux action that carries a set of garage item objects as mounted items.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

class SetGarageMountedAction(
        val items: Set<GarageItemObject>
) : Action {
}
