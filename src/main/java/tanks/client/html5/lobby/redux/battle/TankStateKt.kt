/*
 * The reducer copies state with SetCurrentWeapon's weapon; any other action returns the same state
 * unchanged.
 */
@file:JvmName("TankStateKt")

package tanks.client.html5.lobby.redux.battle

fun tankStateReducer(action: Any, state: TankState): TankState = when(action) {
  is TankStateAction.SetCurrentWeapon -> state.copy(currentWeapon = action.weapon)
  else -> state
}
