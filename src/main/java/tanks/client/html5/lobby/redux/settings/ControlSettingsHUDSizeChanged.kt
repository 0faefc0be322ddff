/*
 * Action carrying a new HUD size for controlSettingsReducer.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

class ControlSettingsHUDSizeChanged(val value: HUDSize) : Action
