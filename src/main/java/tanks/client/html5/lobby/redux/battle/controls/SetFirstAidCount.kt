/*
 * Action carrying the value suppliesReducer writes to firstAidCount, replacing the old one.
 */
package tanks.client.html5.lobby.redux.battle.controls

import com.minofen.redux.Action

class SetFirstAidCount(val count: Int) : Action
