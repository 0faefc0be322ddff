/*
 * Action carrying the inversed backward moving flag for controlSettingsReducer.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

class ControlSettingsInversedBackwardMovingChanged(val value: Boolean) : Action
