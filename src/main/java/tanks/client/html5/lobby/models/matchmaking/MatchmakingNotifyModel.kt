/*
 * Turns the server's outcomes for queue registration into store actions: Cancelled, Registered or
 * Timeout. Unlike the group models, this class has no load or unload listeners and no
 * subscription, so it only pushes actions to the store and never reads from it.
 */
package tanks.client.html5.lobby.models.matchmaking

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battleselect.model.matchmaking.notify.IMatchmakingNotifyModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.notify.MatchmakingNotifyModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions.Cancelled
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions.Registered
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions.Timeout

class MatchmakingNotifyModel(private val gateway: ReduxToModelGateway<TOState>) : MatchmakingNotifyModelBase(), IMatchmakingNotifyModelBase {
    override fun registrationCancelled() {
        gateway.dispatch(Cancelled)
    }
    override fun userRegistrationSuccessful(avgWaitTimeInSeconds: Int, mode: MatchmakingMode) {
        // Registered is dispatched as a plain object, so neither the wait time nor the mode
        // reaches the store.
        gateway.dispatch(Registered)
    }
    override fun registrationTimeout() {
        // A timeout is kept as its own action, separate from Cancelled, so the store can tell the
        // two endings apart.
        gateway.dispatch(Timeout)
    }
}
