/*
 * Action whose flag controlSettingsReducer stores in the mouseYInverse field.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

class ControlSettingsMouseYInverseChanged(val value: Boolean) : Action
