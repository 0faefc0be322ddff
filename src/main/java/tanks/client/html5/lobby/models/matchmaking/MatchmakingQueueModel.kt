/*
 * Forwards matchmaking queue requests from the Redux store to the server. After load it subscribes
 * to the gateway, and a Play action becomes a register call with the chosen mode while a Cancel
 * action becomes unregister.
 */
package tanks.client.html5.lobby.models.matchmaking

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.IMatchmakingQueueModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingQueueModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions

class MatchmakingQueueModel(
        private val gateway: ReduxToModelGateway<TOState>
): MatchmakingQueueModelBase(), IMatchmakingQueueModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(MatchmakingActions.Play::class) {
                server.register(it.mode)
            }
            add(MatchmakingActions.Cancel::class) {
                server.unregister()
            }
        }
    }

    /**
     * Unsubscribing with the same key used in objectLoaded stops queue actions from reaching the
     * server after unload.
     */
    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
