/*
 * Declares the single client callback that runs when entering matchmaking as a spectator fails.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.spectator

interface IMatchmakingSpectatorEntranceModelBase {
    fun enterFailedNoSuitableBattles(
    ): Unit
}
