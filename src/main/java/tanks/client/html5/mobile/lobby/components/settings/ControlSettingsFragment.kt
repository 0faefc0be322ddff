/*
 * Shows control settings. The constructor lambda copies the store's controls settings into State,
 * and onCreateView uses that snapshot to set two switches and a camera-sensitivity seek bar. User
 * changes go back to the store as actions: a switch dispatches as soon as it is toggled, while
 * sensitivity is sent only when the user releases the bar. The HUD size button switches the
 * settings category to HUD and plays a click sound. Because the base onChange does nothing, later
 * store changes do not move these controls.
 */
package tanks.client.html5.mobile.lobby.components.settings

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources

import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import com.minofen.redux.RState

import tanks.client.html5.lobby.redux.settings.ControlSettingsInversedBackwardMovingChanged
import tanks.client.html5.lobby.redux.settings.ControlSettingsMouseSensitivityChanged
import tanks.client.html5.lobby.redux.settings.ControlSettingsMouseYInverseChanged
import tanks.client.html5.lobby.redux.settings.SettingsCategory
import tanks.client.html5.lobby.redux.settings.SettingsChangeCategory
import tanks.client.html5.mobile.lobby.components.R

class ControlSettingsFragment : AbstractSettingsFragment<ControlSettingsFragment.State> ({ store, _ ->
    val controlsSettings = store.state.settings.controlsSettings
    State(controlsSettings.inversedBackwardMoving,
            controlsSettings.mouseYInverse,
            controlsSettings.cameraHorizontalSensitivity)
}) {
    private val soundResources: UiSoundResources by ServiceDelegate()
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // With no inflater, no view is created and null is returned.
        val root = inflater?.inflate(R.layout.settings_controls, container, false) ?: return null

        val inverseControlSwitch = root.findViewById<SwitchCompat>(R.id.switch_inverse_control)
        val inverseCameraSwitch = root.findViewById<SwitchCompat>(R.id.switch_inverse_camera)

        root.findViewById<View>(R.id.settings_hud_size_button).setOnClickListener {
            store.dispatch(SettingsChangeCategory(SettingsCategory.HUD))
            soundResources.getOrCreate(R.raw.mouse_click).play()
        }

        initSwitch(inverseControlSwitch, state.inverseBackwardMovement) { _, isChecked -> store.dispatch(ControlSettingsInversedBackwardMovingChanged(isChecked)) }
        initSwitch(inverseCameraSwitch, state.yInverse) { _, isChecked -> store.dispatch(ControlSettingsMouseYInverseChanged(isChecked)) }

        val seekBar = root.findViewById<SeekBar>(R.id.seekbar_camera_sensitivity)
        // Stored sensitivity is converted to bar progress, e.g. 80 gives 100 * 70 / 140 = 50.
        seekBar.progress = sensibilityToProgress(state.cameraHorizontalSensitivity)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Sending only on release produces one action per drag rather than one per progress
            // step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { bar ->
                    store.dispatch(ControlSettingsMouseSensitivityChanged(progressToSensibility(bar.progress)))
                }
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }
        })
        return root
    }

    // Maps progress 0..100 linearly onto sensitivity 10..150 with integer division, e.g. progress
    // 50 gives 10 + 7000 / 100 = 80.
    private fun progressToSensibility(value: Int): Int {
        return 10 + 140 * value / 100
    }

    // Inverse of progressToSensibility, mapping 10 to 0 and 150 to 100. Truncation can make a
    // round trip drift: progress 33 becomes sensitivity 56, which maps back to 32.
    private fun sensibilityToProgress(value: Int): Int {
        return 100 * (value - 10) / 140
    }

    // Snapshot of the controls settings, read when the view is built.
    data class State(val inverseBackwardMovement: Boolean,
                     val yInverse: Boolean,
                     val cameraHorizontalSensitivity: Int
    ) : RState
}
