/*
 * Actions and a reducer for the background. Setting it stores the given resource id, and resetting
 * returns it to 0.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action

object BackgroundActions {
    data class SetBackground(val resourceId: Int) : Action

    object ResetBackground : Action

    /**
     * Any other action returns the same state instance unchanged.
     */
    fun reduce(action: Any, state: BackgroundState) = state.run {
        when (action) {
            is SetBackground -> copy(resourceId = action.resourceId)
            is ResetBackground -> copy(resourceId = 0)
            else -> state
        }
    }
}
