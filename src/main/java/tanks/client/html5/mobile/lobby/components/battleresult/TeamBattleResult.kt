package tanks.client.html5.mobile.lobby.components.battleresult

/**
 * How a team battle ended for the current user's team.
 */
enum class TeamBattleResult {
    WIN,
    DEFEAT,
    DRAW
}
