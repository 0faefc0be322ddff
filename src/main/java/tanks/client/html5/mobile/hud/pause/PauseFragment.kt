/*
 * Shows the auto-pause overlay with a countdown to the automatic leave. The mapping lambda picks
 * inAutoPauseMode and remainingTimeForAutoLeave out of the store's battlePauseState. onChange then
 * shows or hides the view and starts or stops the timer controller. The controller writes each
 * value into the timer text as minutes and seconds. A click anywhere on the overlay dispatches
 * DeactivatePause.
 */
package tanks.client.html5.mobile.hud.pause

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minofen.redux.RState

import alternativa.locale.TimeUnitService

import projects.tanks.battlefield.hud.R

import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.battle.hud.BattlePauseActions

class PauseFragment : ConnectedFragment<PauseFragment.State>({ store, _ ->
    val battlePauseState = store.state.battlePauseState
    State(inAutoPauseMode = battlePauseState.inAutoPauseMode, remainingTimeForAutoLeave = battlePauseState.remainingTimeForAutoLeave)
}) {
    data class State(val inAutoPauseMode: Boolean, val remainingTimeForAutoLeave: Long) : RState

    private lateinit var progressTimerController: ProgressTimerController

    override fun onChange(state: State, oldState: State?) {
        // view!! throws if a state change arrives while the fragment has no view, so onChange must
        // run only between onCreateView and view destruction.
        view!!.visibility = if (state.inAutoPauseMode) View.VISIBLE else View.GONE
        if (state.inAutoPauseMode) {
            // The countdown restarts from the store's latest remainingTimeForAutoLeave on every
            // change that keeps pause mode on.
            progressTimerController.startDown(state.remainingTimeForAutoLeave)
        } else {
            progressTimerController.stop()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pause, container, false)
        val timer = view.findViewById<TextView>(R.id.timer)
        // Created in onCreateView, so onChange and onDestroy depend on the view having been built
        // first.
        progressTimerController = ProgressTimerController { millis: Long ->
            timer.text = TimeUnitService.formatMSfromMillis(millis)
        }
        view.setOnClickListener {
            store.dispatch(BattlePauseActions.DeactivatePause)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        progressTimerController.stop()
    }
}
