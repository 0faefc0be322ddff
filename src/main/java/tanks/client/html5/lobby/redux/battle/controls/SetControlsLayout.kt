/*
 * Action carrying the layout that controlsLayoutReducer installs as its new state.
 */
package tanks.client.html5.lobby.redux.battle.controls

import com.minofen.redux.Action

class SetControlsLayout(val layout: ControlsLayout) : Action
