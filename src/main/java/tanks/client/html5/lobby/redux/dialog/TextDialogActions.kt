/*
 * Configure replaces the text dialog's message, and every other action returns the same state
 * unchanged.
 */
package tanks.client.html5.lobby.redux.dialog

import com.minofen.redux.Action

object TextDialogActions {
    class Configure(
        val message: CharSequence
    ) : Action

    fun reduce(action: Any, state: TextDialogState): TextDialogState = when (action) {
        is Configure -> state.copy(message = action.message)
        else -> state
    }
}
