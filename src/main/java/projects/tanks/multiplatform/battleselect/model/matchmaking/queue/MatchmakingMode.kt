/*
 * Queue modes a player can register for. They are sent and received through enum codecs in the
 * queue and notify models.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.queue

enum class MatchmakingMode {
    TEAM_MODE,
    DM_ONLY,
    TDM_ONLY,
    CTF_ONLY,
    CP_ONLY,
    AS_ONLY,
    RUGBY_ONLY,
    JGR_ONLY,
    HOLIDAY
}
