/*
 * Action carrying the value suppliesReducer writes to doubleDamage, replacing the old one.
 */
package tanks.client.html5.lobby.redux.battle.controls

import com.minofen.redux.Action

class SetDoubleDamageCount(val count: Int) : Action
