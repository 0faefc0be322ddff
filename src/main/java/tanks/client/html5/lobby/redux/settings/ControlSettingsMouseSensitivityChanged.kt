/*
 * Action whose Int value controlSettingsReducer stores as cameraHorizontalSensitivity.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

class ControlSettingsMouseSensitivityChanged(val value: Int) : Action
