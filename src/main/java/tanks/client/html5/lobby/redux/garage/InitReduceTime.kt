/*
 * Action carrying two whole-number timings, one in seconds, one in minutes.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class InitReduceTime(
        val cooldownTimeInSec: Int,
        val timeToReduceUpdateInMin: Int
) : Action
