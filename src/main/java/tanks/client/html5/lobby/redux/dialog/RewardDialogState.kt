/*
 * Reward dialog state; the message and reward list both default to empty.
 */
package tanks.client.html5.lobby.redux.dialog

data class RewardDialogState(
    val message: CharSequence = "",
    val rewards: List<Reward> = emptyList()
)
