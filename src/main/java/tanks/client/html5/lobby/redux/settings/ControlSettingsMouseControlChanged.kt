/*
 * Action whose flag controlSettingsReducer stores in cameraControl, not a mouse field.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

class ControlSettingsMouseControlChanged(val value: Boolean) : Action
