/*
 * Configure replaces the reward dialog's message and its whole reward list without merging, and
 * any other action returns the state unchanged.
 */
package tanks.client.html5.lobby.redux.dialog

import com.minofen.redux.Action

object RewardDialogActions {
    class Configure(
        val message: CharSequence,
        val rewards: List<Reward>
    ) : Action

    fun reduce(action: Any, state: RewardDialogState): RewardDialogState = when (action) {
        is Configure -> state.copy(message = action.message, rewards = action.rewards)
        else -> state
    }
}
