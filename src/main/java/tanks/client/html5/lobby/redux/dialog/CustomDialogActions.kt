/*
 * Reducer for the custom dialog slice: Show stores the requested type, Hide rebuilds default
 * state, and any other action returns state unchanged.
 */
package tanks.client.html5.lobby.redux.dialog

import com.minofen.redux.Action

object CustomDialogActions {
    class Show(val type: CustomDialogType) : Action

    object Hide : Action

    fun reduce(action: Any, state: CustomDialogState): CustomDialogState {
        return when (action) {
            is Show -> state.copy(
                    type = action.type
            )
            is Hide -> CustomDialogState()
            else -> state
        }
    }
}
