/*
 * Singleton action that empties the local tank debug log when it is reduced.
 */
package tanks.client.html5.lobby.redux.battle

import com.minofen.redux.Action

object ResetLocalTankLogAction: Action
