/*
 * Shows the reward dialog's message and its list of rewards, both taken from rewardDialogState.
 * onCreateView binds the message view and the list container. onChange sets the text and either
 * hides the list when there are no rewards or rebuilds it with one RewardItem per reward.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.RewardDialogState
import tanks.client.html5.mobile.lobby.components.R

class RewardDialogPart : ConnectedFragment<RewardDialogPart.State>({ store, _ -> State(store.state.rewardDialogState) }) {

    private lateinit var message: TextView
    private lateinit var rewardList: ViewGroup

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.reward_dialog_part, container, false).apply {
        message = findViewById(R.id.message)
        rewardList = findViewById(R.id.reward_list)
    }

    override fun onChange(state: State, oldState: State?) {
        message.text = state.rewardState.message
        state.rewardState.run {
            // With an empty reward list the container is hidden, so no empty block is left under
            // the message.
            if (rewards.isEmpty()) {
                rewardList.visibility = View.GONE
            } else {
                rewardList.visibility = View.VISIBLE
                // Old rows are cleared first, so each state change rebuilds the list instead of
                // adding rows twice.
                rewardList.removeAllViews()
                rewards.forEachIndexed { i, reward ->
                    RewardItem(activity.applicationContext, i, reward).let(rewardList::addView)
                }
            }
        }
    }

    data class State(val rewardState: RewardDialogState) : RState

}
