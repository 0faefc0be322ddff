/*
 * Builds the graphics settings screen: a seek bar whose positions stand for GraphicsQuality
 * values, plus a screen diagnostics text block. The constructor lambda copies the store's graphics
 * quality into State, and onCreateView sets the bar from it and dispatches GraphicsSettingsChange
 * when a drag ends. The diagnostics text is filled from display metrics and configuration even
 * though its container is hidden.
 */
package tanks.client.html5.mobile.lobby.components.settings

import alternativa.engine3d.gles.core.GraphicsQuality

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.settings.GraphicsSettingsChange
import tanks.client.html5.mobile.lobby.components.R

class GraphicsSettingsFragment : AbstractSettingsFragment<GraphicsSettingsFragment.State>({ store, _ ->
    State(store.state.settings.graphicsSettings.quality)
}) {
    data class State(
            val quality: GraphicsQuality
    ) : RState

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.settings_grahics, container, false) ?: return null
        val seekBar = view.findViewById<SeekBar>(R.id.seekbar_graphics_quality)
        // Bar position equals the enum ordinal, so the first declared quality sits at 0 and the
        // second at 1; reordering GraphicsQuality changes what each position means.
        seekBar.progress = state.quality.ordinal
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Only the end of a drag dispatches, so intermediate progress values are never sent to
            // the store.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // This reverses the ordinal mapping above: progress 1 selects values()[1].
                    store.dispatch(GraphicsSettingsChange(GraphicsQuality.values()[it.progress]))
                }
            }
        })
        // The screen diagnostics block is always hidden
        view.findViewById<View>(R.id.screen_characteristics).visibleOrGone(false)
        // Pixel size and density come from the system-wide metrics, while dp size and densityDpi
        // come from this fragment's resources configuration.
        val displayMetrics = Resources.getSystem().displayMetrics
        val configuration = resources.configuration
        val device = Build.MANUFACTURER + Build.MODEL
        val informationText = "phone: $device, densityDpi: ${configuration.densityDpi}" +
                ", density: ${displayMetrics.density}\n" +
                "dpRes: ${configuration.screenWidthDp}x${configuration.screenHeightDp}, " +
                "pxRes: ${displayMetrics.widthPixels}x${displayMetrics.heightPixels}" +
                ", resources=" + resources.getString(R.string.virtual_dimens)
        view.findViewById<TextView>(R.id.screen_characteristics_text).text = informationText
        return view
    }
}
