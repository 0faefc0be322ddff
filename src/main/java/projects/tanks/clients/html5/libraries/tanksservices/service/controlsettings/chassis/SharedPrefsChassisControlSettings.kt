/*
 * Keeps three chassis tuning floats in step with the app's default shared preferences.
 * Construction writes the XML defaults into preferences, registers this object as a change
 * listener and reads each mapped key once. A later change to a mapped key is not applied inline: a
 * task is posted to the "spaces" handler that re-reads the key and sets the property.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.example.tanksserviceskt.R

import kotlin.reflect.KMutableProperty0

import platform.client.android.handler.PlatformHandler

class SharedPrefsChassisControlSettings(context: Context) : ChassisControlSettings, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Each preference key from resources is linked to the property it feeds; the listener ignores
     * changes to any key missing from this map.
     */
    private val propByKey: Map<String, KMutableProperty0<Float>> = mapOf(
            context.getString(R.string.chassis_x_axis_deadzone) to this::xAxisDeadZone,
            context.getString(R.string.chassis_y_axis_deadzone) to this::yAxisDeadZone,
            context.getString(R.string.movement_indicator_turn_limit) to this::movementIndicatorTurnLimit
    )

    private val spaceHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")

    override var xAxisDeadZone: Float = 0f
        private set

    override var yAxisDeadZone: Float = 0f
        private set

    override var movementIndicatorTurnLimit: Float = 0f
        private set

    init {
        // Only keys with no stored value get the XML default, so earlier user choices stay; true
        // makes it read the XML again even if done before.
        PreferenceManager.setDefaultValues(context, R.xml.prefs_chassis_control, true)
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPrefs.registerOnSharedPreferenceChangeListener(this)
        // init prop
        propByKey.forEach {
            setPropValue(sharedPrefs, it.key, it.value)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val prop = propByKey[key]
        if (prop == null) return else {
            // The stored value is read when the posted task runs, so it reflects preferences at
            // that moment.
            spaceHandler.post(HandlerTask { setPropValue(sharedPreferences, key, prop) })
        }
    }

    private fun setPropValue(sharedPreferences: SharedPreferences, key: String, prop: KMutableProperty0<Float>) {
        var value = 0f
        try {
            // Values are stored as strings: a missing key reads as "0", and an unparsable string
            // such as "abc" throws, leaving the property at 0f.
            value = sharedPreferences.getString(key, "0").toFloat()
        } catch (ignored: Exception) {
        }

        prop.set(value)
    }
}
