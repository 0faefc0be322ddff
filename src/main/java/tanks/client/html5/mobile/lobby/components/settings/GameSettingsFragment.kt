/*
 * Shows three game-setting switches, each seeded from the store's game settings and dispatching a
 * ChangeGameSettings action when toggled. The constructor lambda copies store state into State,
 * and onCreateView reads that state to set each switch's starting position before wiring its
 * listener.
 */
package tanks.client.html5.mobile.lobby.components.settings

import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import tanks.client.html5.lobby.redux.settings.ChangeGameSettings
import tanks.client.html5.mobile.lobby.components.R

class GameSettingsFragment : AbstractSettingsFragment<GameSettingsFragment.State>({ store, _ ->
    val settings = store.state.settings.gameSettings
    /**
     * Arguments are positional, so their order must match State's field order; the settings'
     * alternateCamera fills State's alternativeCamera.
     */
    State(settings.freeCamera, settings.alternateCamera, settings.showMovementIndicator)
}) {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.settings_game, container, false) ?: return null
        val freeCameraSwitch = view.findViewById<SwitchCompat>(R.id.switch_free_camera)
        val alternativeCameraSwitch = view.findViewById<SwitchCompat>(R.id.switch_alternate_camera)
        val showMovementIndicatorSwitch = view.findViewById<SwitchCompat>(R.id.switch_show_movement_indicator)
        // Each listener passes only the one named field it owns to ChangeGameSettings, ignores the
        // view argument and uses isChecked as the new value.
        initSwitch(freeCameraSwitch, state.freeCamera) { _, isChecked ->
            store.dispatch(ChangeGameSettings(freeCamera = isChecked))
        }
        initSwitch(alternativeCameraSwitch, state.alternativeCamera) { _, isChecked ->
            store.dispatch(ChangeGameSettings(alternateCamera = isChecked))
        }
        initSwitch(showMovementIndicatorSwitch, state.showMovementIndicator) { _, isChecked ->
            store.dispatch(ChangeGameSettings(showMovementIndicator = isChecked))}
        return view
    }

    data class State(
            val freeCamera: Boolean,
            val alternativeCamera: Boolean,
            val showMovementIndicator: Boolean
    ) : RState
}
