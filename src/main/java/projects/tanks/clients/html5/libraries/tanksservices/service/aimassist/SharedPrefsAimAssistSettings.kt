/*
 * Backs the aim assist settings with the default SharedPreferences. Construction fills in XML
 * defaults, subscribes to preference changes and runs every setter once. Afterwards, a change to
 * one of its three keys re-runs the matching setter through the "spaces" handler. The properties
 * can be set only inside this class.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.aimassist

import alternativa.ServiceDelegate
import alternativa.math.getAsRadians

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.example.tanksserviceskt.R

import platform.client.android.handler.PlatformHandler

class SharedPrefsAimAssistSettings(context: Context) : AimAssistSettings, SharedPreferences.OnSharedPreferenceChangeListener {

    private val spaceHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")
    override var directionsCount: Int = 0
        private set
    override var angleStep: Float = 0f
        private set
    override var visualise: Boolean = false
        private set

    /**
     * Maps each preference key from resources to the setter that parses it; the initial load and
     * change events both use this map.
     */
    private val propSetterByKey: Map<String, (SharedPreferences, String) -> Unit> =
            mapOf(
                    context.getString(R.string.hor_aim_assist_directions_count) to ::setSectorsCount,
                    context.getString(R.string.hor_aim_assist_angle_step) to ::setSectorAngle,
                    context.getString(R.string.hor_aim_assist_visualize) to ::setVisualize
            )

    init {
        // Writes XML defaults for keys that have no stored value, so the first reads below see
        // configured values rather than the fallbacks.
        PreferenceManager.setDefaultValues(context, R.xml.prefs_horizontal_aim_assist, true)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.registerOnSharedPreferenceChangeListener(this)
        propSetterByKey.forEach { (key, setter) -> setter(prefs, key) }
    }

    private fun setSectorsCount(prefs: SharedPreferences, key: String) {
        directionsCount =
                try {
                    // A missing key parses as 1; any unparsable string, such as "two", yields 0.
                    prefs.getString(key, "1")!!.toInt()
                } catch (x: Exception) {
                    0
                }
    }

    private fun setSectorAngle(prefs: SharedPreferences, key: String) {
        angleStep =
                getAsRadians(
                        try {
                            // Unlike the count, a failed parse falls back to 1, which still passes
                            // through getAsRadians.
                            prefs.getString(key, "1")!!.toFloat()
                        } catch (x: Exception) {
                            1f
                        }
                )
    }

    private fun setVisualize(prefs: SharedPreferences, key: String) {
        visualise =
                try {
                    prefs.getBoolean(key, false)
                } catch (x: Exception) {
                    false
                }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        // Unknown keys are ignored; the setter is posted to the "spaces" handler rather than run
        // inside the callback.
        propSetterByKey[key]?.let { setter ->
            spaceHandler.post { setter(sharedPreferences, key) }
        }
    }
}
