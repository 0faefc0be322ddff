package projects.tanks.clients.html5.libraries.tanksservices.service.aimassist

import android.os.Bundle
import android.preference.PreferenceFragment
import android.view.View

import com.example.tanksserviceskt.R

/**
 * Edits the horizontal aim assist preferences that SharedPrefsAimAssistSettings follows, over the
 * battle view on the given background colour.
 */
class AimAssistSettingsFragment : PreferenceFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.prefs_horizontal_aim_assist)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(arguments.getInt(BACKGROUND_COLOR))
    }

    companion object {
        private const val BACKGROUND_COLOR = "backgroundColor"

        /**
         * backgroundColor is ARGB, so -1 is opaque white.
         */
        fun create(backgroundColor: Int) = AimAssistSettingsFragment().apply {
            arguments = Bundle().apply { putInt(BACKGROUND_COLOR, backgroundColor) }
        }
    }
}
