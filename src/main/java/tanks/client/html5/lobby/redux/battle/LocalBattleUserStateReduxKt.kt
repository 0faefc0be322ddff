/*
 * Applies each local-user action by copying the state with exactly one field changed.
 */
@file:JvmName("LocalBattleUserStateReduxKt")

package tanks.client.html5.lobby.redux.battle

fun setLocalBattleUserReducer(action: Any, state: LocalBattleUserState): LocalBattleUserState {
  // ResetReArmorDelay sets the delay back to 0L, its default, and any other action returns the
  // state unchanged.
  return when (action) {
    is SetSuicideEnabled -> state.copy(suicideEnabled = action.isEnabled)
    is SetSuicideDelay -> state.copy(suicideDelayInMs = action.delayInMs)
    is SetLocalTankState -> state.copy(localTankIsActive = action.isActive)
    is SetReArmorDelay -> state.copy(reArmorDelayInMs = action.delayInMs)
    is ResetReArmorDelay -> state.copy(reArmorDelayInMs = 0L)
    else -> state
  }
}
