/*
 * Shows a suicide button popup whose enabled flag, countdown delay and tank-activity flag come
 * from the store's local battle user state. Tapping the icon starts a
 * `SuicideProgressBarController` run of `ACTIVATING_TIME`. When that run completes,
 * `activateSuicide` presses and releases the SUICIDE key on `AndroidInput`, then swaps the
 * progress bar for a text countdown. Each `onChange` copies `suicideEnabled` into `isEnabled`,
 * which gates both starting and breaking activation. When the local tank is not active, `onChange`
 * cancels any activation or countdown and hides the popup.
 */
package tanks.client.html5.mobile.hud.suicide

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.tanks.input.DeviceKey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.minofen.redux.RState

import platform.client.android.handler.PlatformHandler

import projects.tanks.battlefield.hud.R

import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.dpToPx
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.hud.input.AndroidInput

class SuicidePopupFragment : ConnectedFragment<SuicidePopupFragment.State>(mapStore = { store, _ ->
    State(store.state.localBattleUserState.suicideEnabled, store.state.localBattleUserState.suicideDelayInMs, store.state.localBattleUserState.localTankIsActive)
}) {

    // Both services are looked up through `ServiceDelegate`; the UI handler by the key "ui", and
    // it is handed to the progress bar controller.
    private val input:AndroidInput by ServiceDelegate(AndroidInput::class, null)
    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

    // Passed as the duration to `progressBarController.start` when activation begins.
    private val ACTIVATING_TIME = 1500
    private lateinit var progressBarController: SuicideProgressBarController
    private lateinit var suicideTextTimer: TextView
    private lateinit var progressTextControllerProgress: ProgressTimerController
    private lateinit var suicideMainLayout: View
    private lateinit var progressBar: ProgressBar
    private lateinit var icon: ImageView
    private var iconPadding = 0

    //IconSettings
    private val ICON_TOP = 16f.dpToPx().toInt()
    private val ICON_BOTTOM = 29f.dpToPx().toInt()

    // Stays true until the first `onChange` copies `suicideEnabled` into it.
    private var isEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(R.layout.fragment_suicide_popup, container, false)
        suicideTextTimer = result.findViewById(R.id.suicide_indicator_text)
        // Only an update callback is passed here, so the popup is hidden by `onChange` rather than
        // on timer completion.
        progressTextControllerProgress = ProgressTimerController({ millis ->
            val timeFormatted = TimeUnitService.formatMSfromMillis(millis)
            suicideTextTimer.text = timeFormatted
        })
        suicideMainLayout = result.findViewById(R.id.suicideMainLayout)
        progressBar = result.findViewById(R.id.suicideActivationProgress)
        icon = result.findViewById(R.id.suicide_icon)
        iconPadding = icon.paddingLeft
        progressBarController = SuicideProgressBarController(progressBar, uiHandler)
        icon.setOnClickListener { startActivationProgress() }
        return result
    }

    override fun onChange(state: State, oldState: State?) {
        isEnabled = state.suicideEnabled
        // Covers the tank becoming inactive mid-activation or mid-countdown.
        if (!state.localTankIsActive) {
            breakActivation()
            progressTextControllerProgress.stop()
            // The popup is hidden even when suicide is disabled, although breakActivation then
            // leaves the progress bar running. The icon takes its even padding (its full size) again.
            suicideMainLayout.visibility = View.GONE
            icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        }
    }

    // Does nothing while suicide is disabled; otherwise shows the bar instead of the text and
    // gives the icon its even padding before the progress run.
    fun startActivationProgress() {
        if (isEnabled) {
            progressBar.visibility = View.VISIBLE
            suicideTextTimer.visibility = View.GONE
            icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            suicideMainLayout.visibility = View.VISIBLE
            progressBarController.start(ACTIVATING_TIME) {
                activateSuicide()
            }
        }
    }

    // Setting the key true then false at once acts as a single press and release of SUICIDE.
    private fun activateSuicide() {
        icon.setPadding(iconPadding, ICON_TOP, iconPadding, ICON_BOTTOM)
        input.setKeyState(DeviceKey.SUICIDE, true)
        input.setKeyState(DeviceKey.SUICIDE, false)
        progressBar.visibility = View.INVISIBLE
        suicideTextTimer.visibility = View.VISIBLE
        // Uses the fragment's current `state`; for example, a delay of 5000 starts the countdown
        // at 4900.
        progressTextControllerProgress.startDown(state.suicideDelayInMs - 100)
    }

    // While `isEnabled` is false, neither the progress run nor the popup is touched.
    fun breakActivation() {
        if (isEnabled) {
            progressBarController.stop()
            suicideMainLayout.visibility = View.GONE
        }
    }

    data class State(val suicideEnabled: Boolean, val suicideDelayInMs: Long, val localTankIsActive: Boolean) : RState
}
