/*
 * Receives the notice that spectator entry failed because no suitable battle was found; the
 * handler takes no action, so this class sends nothing to the store.
 */
package tanks.client.html5.lobby.models.matchmaking

import projects.tanks.multiplatform.battleselect.model.matchmaking.spectator.IMatchmakingSpectatorEntranceModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.spectator.MatchmakingSpectatorEntranceModelBase

class MatchmakingSpectatorEntranceModel: MatchmakingSpectatorEntranceModelBase(), IMatchmakingSpectatorEntranceModelBase {
    override fun enterFailedNoSuitableBattles() {
    }
}
