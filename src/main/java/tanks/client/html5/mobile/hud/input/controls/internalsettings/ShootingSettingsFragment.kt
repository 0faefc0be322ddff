/*
 * Lets the user view and edit the shooting entries of InternalControlSettings: minTimeMs,
 * maxTimeMs and maxDistanceBetweenTouch. onCreateView fills three editors from the current values
 * and wires an apply button and a visibility switch; it must run before either listener fires,
 * since both use the lateinit view fields it assigns. Applying parses the texts on the UI thread,
 * then posts the assignments to the "spaces" PlatformHandler, so the new values land later on that
 * handler. The switch only shows or hides the settings panel and recolors its container.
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

class ShootingSettingsFragment : Fragment() {

    /**
     * Both services come from ServiceDelegate; the handler is requested under the name "spaces",
     * and onClickApplySettings posts its writes there.
     */
    private val controlSettings: InternalControlSettings by ServiceDelegate(InternalControlSettings::class, null)
    private val spacesHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")

    /**
     * Assigned in onCreateView; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingsLayout: LinearLayout
    private lateinit var minTimeEditor: EditText
    private lateinit var maxTimeEditor: EditText
    private lateinit var distanceEditor: EditText

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        val view = inflater!!.inflate(projects.tanks.battlefield.hud.R.layout.fragment_shooting_settings, container, false)

        settingsLayout = view.findViewById(projects.tanks.battlefield.hud.R.id.shootSettingsLayout)

        minTimeEditor = view.findViewById(projects.tanks.battlefield.hud.R.id.minShootTime)
        // The text is set once, so it shows the values from when the view was created.
        minTimeEditor.setText(controlSettings.shooting.minTimeMs.toString())

        maxTimeEditor = view.findViewById(projects.tanks.battlefield.hud.R.id.maxShootTime)
        maxTimeEditor.setText(controlSettings.shooting.maxTimeMs.toString())

        distanceEditor = view.findViewById(projects.tanks.battlefield.hud.R.id.distanceBetweenShoot)
        // The distance is a Float, so a stored 30 shows as "30.0".
        distanceEditor.setText(controlSettings.shooting.maxDistanceBetweenTouch.toString())

        view.findViewById<Button>(projects.tanks.battlefield.hud.R.id.applyShootingButton).setOnClickListener {
            onClickApplySettings(it)
        }

        // The lambda's view parameter is the Switch and shadows the inflated root here.
        view.findViewById<Switch>(projects.tanks.battlefield.hud.R.id.visibleShootingSettings).setOnCheckedChangeListener { view, isChecked ->
            onUiSwitched(view, isChecked)
        }

        return view
    }

    private fun onClickApplySettings(view: View) {
        // The editor texts are read and parsed on click; nothing is applied unless all three are
        // numeric.
        val minTimeMs = minTimeEditor.text.toString().toIntOrNull() ?: return
        val maxTimeMs = maxTimeEditor.text.toString().toIntOrNull() ?: return
        // Example: "12.5" in a time field makes toIntOrNull return null and the click does
        // nothing, while "12.5" is accepted for the distance because it is parsed as a Float.
        val maxDistanceBetweenTouch = distanceEditor.text.toString().toFloatOrNull() ?: return
        // The write runs on the "spaces" handler, not the UI thread.
        spacesHandler.post(HandlerTask {
            // The values were copied to locals before posting, so this task reads no views off the
            // UI thread.
            val settings = controlSettings.shooting
            settings.minTimeMs = minTimeMs
            settings.maxTimeMs = maxTimeMs
            settings.maxDistanceBetweenTouch = maxDistanceBetweenTouch
        })
    }

    private fun onUiSwitched(buttonView: View, isChecked: Boolean) {
        // INVISIBLE hides the panel but keeps its space in the layout, unlike GONE.
        settingsLayout.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        val mainLayout: LinearLayout = view.findViewById(projects.tanks.battlefield.hud.R.id.mainShootSettingsLayout)
        // Checked gives the light gray control color; unchecked gives fullOpacity.
        mainLayout.setBackgroundColor(resources.getColor(if (isChecked) projects.tanks.battlefield.hud.R.color.light_gray_control_color else projects.tanks.battlefield.hud.R.color.fullOpacity))
    }
}
