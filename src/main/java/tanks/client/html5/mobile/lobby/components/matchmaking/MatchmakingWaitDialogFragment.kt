/*
 * Shows a touch-blocking wait overlay while matchmaking and battle loading run, fed by store state
 * reduced to three fields: visible, the pending resource count and the start-loading flag.
 * onCreateView must run before onChange, since it creates the loader animation that onChange
 * starts. onChange starts or stops the countdown timer and loader, and toggles back navigation,
 * only when visibility flips. Once loading starts with resources pending, it replaces the
 * countdown with the pending count and hides cancel.
 */
package tanks.client.html5.mobile.lobby.components.matchmaking

import android.animation.AnimatorSet
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import alternativa.locale.TimeUnitService
import com.minofen.redux.RState
import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.createLoadIndicatorAnimation
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.R

class MatchmakingWaitDialogFragment : ConnectedFragment<MatchmakingWaitDialogFragment.State>(
        { store, _ ->
            val state = store.state
            MatchmakingWaitDialogFragment.State(state.matchmaking.matchmakingAndLoadingBattleInProgress,
                    state.loadingState.loadingResourceCount, state.matchmaking.startLoadingBattle)
        }
) {

    private lateinit var loaderAnimation: AnimatorSet
    // Lazy, so the view lookup waits until the first onChange, after the view exists. Each tick
    // writes the remaining milliseconds as formatted time.
    private val timer: ProgressTimerController by lazy {
        val remainingTimeTimer = view.findViewById<TextView>(R.id.remaining_time_timer)
        ProgressTimerController {
            remainingTimeTimer.text = TimeUnitService.formatMSfromMillis(it)
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // A null oldState means the first delivery, so the initial state is applied too. If it is
        // not visible, the overlay is hidden and back is re-enabled.
        if (oldState == null || oldState.visible != state.visible) {
            if (state.visible) {
                view.findViewById<TextView>(R.id.title_text).setText(R.string.matchmaking_wait_dialog_find_player)
                view.findViewById<TextView>(R.id.remaining_time_title).setText(R.string.matchmaking_wait_dialog_wait_time)
                view.findViewById<CornerButton>(R.id.cancel).visibility = View.VISIBLE
                view.visibility = View.VISIBLE
                loaderAnimation.start()
                timer.startUp()
                view.bringToFront()
                store.dispatch(NavigationActions.DisableBack)
                LobbyTutorialStatistics.GO_TO_BATTLE.onPressBattleStartButton()
            } else {
                view.visibility = View.GONE
                timer.stop()
                loaderAnimation.pause()
                store.dispatch(NavigationActions.EnableBack)
            }
        }
        // Reports the found event only when the flag changes to true. A null oldState counts as a
        // change, so a first state that is already loading reports it as well.
        if (state.startLoadingBattle != oldState?.startLoadingBattle && state.startLoadingBattle) {
            LobbyTutorialStatistics.GO_TO_BATTLE.onFound()
        }
        // Checked on every change, not only on transitions, so the shown count follows the
        // remaining resources, e.g. 3 then 2. Once the count reaches 0 this block is skipped and
        // the last number stays.
        if (state.visible && state.startLoadingBattle && state.loadingResourceCount > 0) {
            timer.stop()
            view.findViewById<TextView>(R.id.title_text).setText(R.string.matchmaking_wait_dialog_load_battle)
            view.findViewById<TextView>(R.id.remaining_time_title).setText(R.string.matchmaking_wait_dialog_load_resources)
            view.findViewById<TextView>(R.id.remaining_time_timer).text = state.loadingResourceCount.toString()
            view.findViewById<CornerButton>(R.id.cancel).visibility = View.INVISIBLE
        }
    }

    data class State(val visible: Boolean, val loadingResourceCount: Int, val startLoadingBattle: Boolean) : RState

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.matchmaking_wait_dialog_fragment, container, false)
        val drawable =  (view.findViewById<ImageView>(R.id.indicator).drawable as LayerDrawable)
        loaderAnimation = drawable.createLoadIndicatorAnimation()
        val cancelButton = view.findViewById<CornerButton>(R.id.cancel)
        cancelButton.setOnClickListener {
            // Hiding the button right away stops repeat taps before the store answers.
            cancelButton.visibility = View.INVISIBLE
            store.dispatch(MatchmakingActions.Cancel)
        }
        // Swallow touches so they don't reach the views beneath the dialog
        view.setOnTouchListener { _, _ -> true }
        return view
    }

    // Cancels the loader before the view is torn down, since pause in onChange only suspends it.
    override fun onDestroyView() {
        loaderAnimation.cancel()
        super.onDestroyView()
    }
}
