/*
 * A Redux action that carries a cooldown duration in whole seconds.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class SetCooldownTime(val cooldownTimeInSec: Int) : Action
