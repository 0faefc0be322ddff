/*
 * Graphics settings holding a single quality level, which is stored as the enum name and rebuilt
 * from it on load.
 */
package tanks.client.html5.lobby.redux.settings

import alternativa.engine3d.gles.core.GraphicsQuality

import android.content.SharedPreferences

data class GraphicsSettings(
    val quality: GraphicsQuality = GraphicsQuality.NORMAL,
) : StoredSettings<GraphicsSettings>() {
    override fun doSave(edit: SharedPreferences.Editor) {
        saveToStorage(edit, ::quality, quality)
    }

    /**
     * The current quality's name is the default for a missing key; valueOf throws on an unknown
     * stored name, and load() catches that and keeps this instance.
     */
    override fun doLoad(): GraphicsSettings =
        GraphicsSettings(
            quality = GraphicsQuality.valueOf(
                getString(
                    ::quality,
                    quality.name
                )
            )
        )
}
