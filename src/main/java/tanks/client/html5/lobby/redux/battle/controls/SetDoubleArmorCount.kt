/*
 * Action carrying the value suppliesReducer writes to doubleArmor, replacing the old one.
 */
package tanks.client.html5.lobby.redux.battle.controls

import com.minofen.redux.Action

class SetDoubleArmorCount(val count: Int) : Action
