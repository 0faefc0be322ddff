/*
 * Action carrying one integer index; suppliesReducer returns the state unchanged for it.
 */
package tanks.client.html5.lobby.redux.battle.controls

import com.minofen.redux.Action

class UseSupply(val index: Int) : Action
