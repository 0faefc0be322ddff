/*
 * Lets the user view and edit two turret camera settings from InternalControlSettings:
 * offsetLengthForCameraMove, stored in pixels but edited in dp, and delayForCameraMoveMs.
 * onCreateView converts and fills the editors and wires a visibility switch and an apply button.
 * Apply turns the dp text back into pixels and posts both writes to the "spaces" PlatformHandler.
 * The service references sit in the companion object, so every instance of this fragment shares
 * them.
 */
package tanks.client.html5.mobile.hud.input.controls.internalsettings

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch

import platform.client.android.handler.PlatformHandler

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings

import tanks.client.android.ui.extension.dpToPx
import tanks.client.android.ui.extension.pxToDp

class TurretSettingsFragment : Fragment() {

    companion object {
        private val controlSettings: InternalControlSettings by ServiceDelegate(InternalControlSettings::class, null)
        private val spacesHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")
    }

    /**
     * Assigned in onCreateView; onUiSwitched and onClickApply depend on that having run first.
     */
    private lateinit var settingsLayout: LinearLayout
    private lateinit var offsetLengthForCameraMove: EditText
    private lateinit var delayForCameraMoveMs: EditText

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(projects.tanks.battlefield.hud.R.layout.fragment_turret_settings, container, false)

        offsetLengthForCameraMove = view.findViewById(projects.tanks.battlefield.hud.R.id.offsetForDedzoneEdit)
        // The stored pixel length is shown in dp via pxToDp; onClickApply converts back with
        // dpToPx, so the stored value stays in pixels.
        offsetLengthForCameraMove.setText(pxToDp(controlSettings.turret.offsetLengthForCameraMove).toString())

        delayForCameraMoveMs = view.findViewById(projects.tanks.battlefield.hud.R.id.delayForCameraMoveMsEdit)
        // The delay is a Long and is shown as a plain integer.
        delayForCameraMoveMs.setText(controlSettings.turret.delayForCameraMoveMs.toString())

        settingsLayout = view.findViewById(projects.tanks.battlefield.hud.R.id.turretSettingsLayout1)
        view.findViewById<Switch>(projects.tanks.battlefield.hud.R.id.visibleTurretSettings).setOnCheckedChangeListener { compoundButton, isChecked ->
            onUiSwitched(compoundButton, isChecked)
        }

        // The lambda's view parameter is the clicked button and shadows the inflated root.
        view.findViewById<Button>(projects.tanks.battlefield.hud.R.id.applyChassisButton).setOnClickListener { view ->
            onClickApply(view)
        }

        return view
    }

    private fun onClickApply(view: View) {
        // Both values are read and parsed on click; nothing is applied unless both are numeric.
        val offsetDp = offsetLengthForCameraMove.text.toString().toFloatOrNull() ?: return
        // The delay editor is looked up again from the fragment's root view on click,
        // instead of using the delayForCameraMoveMs field.
        val delayForCameraMoveMsLocal: EditText = this.view.findViewById(projects.tanks.battlefield.hud.R.id.delayForCameraMoveMsEdit)
        // Example: "250" gives 250L, while "250.5" or an empty field yields null and returns
        // before anything is posted, even if the offset parsed.
        val delayMs = delayForCameraMoveMsLocal.text.toString().toLongOrNull() ?: return
        spacesHandler.post(HandlerTask {
            // Both values were copied to locals first, so the posted task reads no views.
            val turretSettings = controlSettings.turret
            // dpToPx reverses the pxToDp conversion used when the editor was filled.
            turretSettings.offsetLengthForCameraMove = dpToPx(offsetDp)
            turretSettings.delayForCameraMoveMs = delayMs
        })
    }

    private fun onUiSwitched(buttonView: View, isChecked: Boolean) {
        val visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        // INVISIBLE keeps the panel's space in the layout, so the screen does not reflow.
        settingsLayout.visibility = visibility
        // The container is looked up from the fragment's root view on each toggle, not cached.
        val mainLayout: LinearLayout = view.findViewById(projects.tanks.battlefield.hud.R.id.turretSettingsLayoutMain)
        mainLayout.setBackgroundColor(resources.getColor(if (isChecked) projects.tanks.battlefield.hud.R.color.light_gray_control_color else projects.tanks.battlefield.hud.R.color.fullOpacity))
    }
}
