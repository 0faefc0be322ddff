/*
 * Second step of the rank-up dialog, which shows the new rank name and one reward item per reward
 * from the store's rankUpDialogState. When its view is created, it either switches straight to
 * RankUpDialogPart3 if there are no rewards, or dispatches a dialog update whose single button
 * performs the same switch. onChange rebuilds the message and reward list from State using the
 * views cached in onCreateView.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.Reward
import tanks.client.html5.lobby.redux.ranks.getRankName
import tanks.client.html5.mobile.lobby.components.R

class RankUpDialogPart2 : ConnectedFragment<RankUpDialogPart2.State>(
    { store, _ ->
        State(
            rewards = store.state.rankUpDialogState.rewards.values,
            rank = store.state.user.rank,
            rankName = getRankName(store.state.user.rank, store.state.user.rankNames)
        )
    }
) {

    private val localeService: LocaleService by ServiceDelegate()

    // These are assigned in onCreateView, and reading them from onChange before that throws
    // UninitializedPropertyAccessException.
    private lateinit var message: TextView
    private lateinit var rewardList: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rankup_dialog_part_2, container, false)
        message = view.findViewById(R.id.message)
        rewardList = view.findViewById(R.id.reward_list)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no rewards, Part 3 replaces this fragment immediately and the dialog buttons are
        // left unchanged.
        if (state.rewards.isEmpty()) {
            showRankUpDialogPart3()
        } else {
            // Keeps the current dialog title and sets one gold-styled button. Because
            // hideDialogOnButtonClick is false, the dialog stays open so Part 3 can appear inside
            // it.
            store.dispatch(
                DialogActions.Show(
                    type = DialogType.RANKUP,
                    title = store.state.dialogState.title,
                    buttons = mapOf(
                        DialogButton.FIRST to localeService.getText(R.string.rankup_dialog_get_rewards)
                    ),
                    styles = mapOf(DialogButton.FIRST to R.style.gold_text_corner_button),
                    onButtonClick = { _, _ ->
                        showRankUpDialogPart3()
                    },
                    hideDialogOnButtonClick = false
                ))
        }
    }

    private fun showRankUpDialogPart3() {
        // Swaps the content container's fragment for a new Part 3 instance. The fragment manager
        // applies the committed transaction asynchronously.
        fragmentManager.beginTransaction()
            .replace(R.id.content, RankUpDialogPart3())
            .commit()
    }

    override fun onChange(state: State, oldState: State?) {
        message.text =
            localeService.getText(R.string.rankup_dialog_promoted_to) + " " + state.rankName
        // The list is cleared first so repeated state changes do not stack duplicate rows. Each
        // RewardItem gets its position, so three rewards produce items 0, 1 and 2.
        rewardList.removeAllViews()
        state.rewards.forEachIndexed { i, it ->
            val view = RewardItem(activity.applicationContext, i, it)
            rewardList.addView(view)
        }
    }

    data class State(
        val rewards: Collection<Reward>,
        val rank: Int,
        val rankName: String
    ) : RState

}
