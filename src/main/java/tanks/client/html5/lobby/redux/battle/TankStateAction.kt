/*
 * Groups the SetCurrentWeapon action, which tankStateReducer applies to TankState.
 */
package tanks.client.html5.lobby.redux.battle

import com.minofen.redux.Action

object TankStateAction {
    data class SetCurrentWeapon(val weapon: Weapon) : Action
}
