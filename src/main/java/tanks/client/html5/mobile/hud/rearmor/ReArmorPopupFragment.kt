/*
 * Shows a re-armor countdown popup whose length comes from `reArmorDelayInMs` in the store's local
 * battle user state, which `mapStore` copies into `State`. When `onChange` receives a positive
 * delay, it sets the icon's padding, starts a `ProgressTimerController` counting down and shows
 * the layout. The controller reports each remaining time to `onUpdateTime`, which writes formatted
 * text, and calls `onCompleteTimer` at the end to hide the layout. The views are `lateinit` fields
 * set in `onCreateView`, so `onChange` depends on that having run first.
 */
package tanks.client.html5.mobile.hud.rearmor

import alternativa.locale.TimeUnitService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.battlefield.hud.R

import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.dpToPx
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.html5.lobby.redux.ConnectedFragment

class ReArmorPopupFragment : ConnectedFragment<ReArmorPopupFragment.State>(mapStore = { store, _ -> State(store.state.localBattleUserState.reArmorDelayInMs) }) {

    private lateinit var suicideTextTimer: TextView
    private lateinit var progressTextControllerProgress: ProgressTimerController
    private lateinit var reArmorMainLayout: View
    private lateinit var icon: ImageView
    // Holds the icon's left padding from the inflated layout, so that padding changes keep the
    // horizontal padding as the layout defines it.
    private var iconPadding = 0

    //IconSettings
    private val ICON_TOP = 16f.dpToPx().toInt()
    private val ICON_BOTTOM = 29f.dpToPx().toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(R.layout.fragment_rearmor_popup, container, false)
        suicideTextTimer = result.findViewById(R.id.suicide_indicator_text)
        progressTextControllerProgress = ProgressTimerController(::onUpdateTime, ::onCompleteTimer)
        reArmorMainLayout = result.findViewById(R.id.rearmorMainLayout)
        icon = result.findViewById(R.id.suicide_icon)
        iconPadding = icon.paddingLeft
        return result
    }

    override fun onChange(state: State, oldState: State?) {
        // A zero or negative delay changes nothing here; the popup is hidden only when the timer
        // completes.
        if (state.reArmorDelayInMs > 0) {
            icon.setPadding(iconPadding, ICON_TOP, iconPadding, ICON_BOTTOM)
            progressTextControllerProgress.startDown(state.reArmorDelayInMs)
            reArmorMainLayout.show()
        }
    }

    // Called by the controller with the remaining milliseconds, which are formatted by
    // `TimeUnitService` for the text view.
    private fun onUpdateTime(millis: Long){
        val timeFormatted = TimeUnitService.formatMSfromMillis(millis)
        suicideTextTimer.text = timeFormatted
    }

    private fun onCompleteTimer() = reArmorMainLayout.nonDisplay()

    data class State(val reArmorDelayInMs: Long) : RState
}
