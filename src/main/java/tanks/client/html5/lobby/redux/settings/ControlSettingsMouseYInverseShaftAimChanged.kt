/*
 * Action whose flag controlSettingsReducer stores in the mouseYInverseShaftAim field.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

class ControlSettingsMouseYInverseShaftAimChanged(val value: Boolean) : Action
