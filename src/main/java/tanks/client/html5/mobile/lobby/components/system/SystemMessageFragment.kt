/*
 * Shows a system message screen whose text comes from the store's system state, and can offer an
 * application restart. State wraps store.state.system, and onChange chooses between a localized
 * resource message with arguments and a raw text message. Only the resource path goes on to
 * configure the restart button. The view lookups are lazy, so they first run in onChange, after
 * onCreateView has returned the inflated view.
 */
package tanks.client.html5.mobile.lobby.components.system

import alternativa.locale.TimeUnitService
import alternativa.utils.ApplicationRestartUtils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.section.BackgroundActions
import tanks.client.html5.lobby.redux.system.SystemState
import tanks.client.html5.mobile.lobby.components.R

class SystemMessageFragment : ConnectedFragment<SystemMessageFragment.State>({ store, _ ->
    SystemMessageFragment.State(store.state.system)
}) {
    // This lookup runs on first access against the fragment's view, which must exist by then, and
    // the result is cached afterwards.
    private val textView: TextView by lazy {
        view.findViewById<TextView>(R.id.message)
    }
    private val restartButton: CornerButton by lazy {
        view.findViewById<CornerButton>(R.id.restart_button)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        store.dispatch(NavigationActions.DisableBack)
        store.dispatch(BackgroundActions.SetBackground(R.drawable.system_dialog_background))
        return inflater.inflate(R.layout.system_message, container, false)
    }

    override fun onChange(state: State, oldState: State?) {
        state.systemState.also { systemState ->
            if (systemState.resourceMessage != -1) {
                val resId = systemState.resourceMessage
                // The argument list is spread into getString as format arguments for the resource
                // string's placeholders.
                val args = systemState.resourceMessageArguments.toTypedArray()
                textView.text = resources.getString(resId, *args)
                configureRestartButton(systemState)
            } else {
                textView.text = systemState.textMessage
            }
        }
    }

    private fun configureRestartButton(systemState: SystemState) {
        // A click restarts at once. Otherwise the timer restarts after 29 * 1000 = 29000 ms, and
        // the label shows the restart_application text followed by the remaining time.
        if (systemState.restart) {
            restartButton.visibility = View.VISIBLE
            restartButton.setOnClickListener {
                ApplicationRestartUtils.doRestart()
            }
            val prefix = resources.getString(R.string.restart_application)
            // Counts down on the button and restarts the application when the time runs out
            ProgressTimerController(
                { restartButton.text = "$prefix ${TimeUnitService.formatMSfromMillis(it)}" },
                { ApplicationRestartUtils.doRestart() }
            ).startDown(29 * 1000L)
        } else {
            restartButton.visibility = View.GONE
        }
    }

    data class State(val systemState: SystemState) : RState
}
