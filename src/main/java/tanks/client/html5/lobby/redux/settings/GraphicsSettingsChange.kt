/*
 * Action carrying a new graphics quality, applied by graphicsSettingsReducer.
 */
package tanks.client.html5.lobby.redux.settings

import alternativa.engine3d.gles.core.GraphicsQuality

import com.minofen.redux.Action

class GraphicsSettingsChange(val quality: GraphicsQuality) : Action
