/*
 * Defines the actions that change a battle's per-user data and the pure reducer that applies them.
 * Each case builds a new BattleUsers through copy and map additions, leaving the old state
 * untouched. Entries are keyed by user id, and adding a pair for an id already present replaces
 * its earlier value.
 */
package tanks.client.html5.lobby.redux.battle.statistics

import com.minofen.redux.Action
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

object BattleUsersActions {
    /**
     * Any action not matched below, including actions meant for other reducers, returns the same
     * state instance unchanged.
     */
    fun reduce(action: Any, state: BattleUsers): BattleUsers {
        return when (action) {
            is Init -> BattleUsers()
            is AddUser -> {
                val userInfo = action.userInfo
                val user = userInfo.user
                // One user is written into six collections at once, keyed by userInfo.user, so
                // rank, uid, premium flag, team and stats can all be looked up by the same id.
                state.copy(
                        onlineUsers = state.onlineUsers + user,
                        uids = state.uids + (user to userInfo.uid),
                        ranks = state.ranks + (user to userInfo.rank),
                        usersPremium = state.usersPremium + (user to userInfo.hasPremium),
                        teams = state.teams + (user to action.team),
                        stats = state.stats + (user to userInfo)
                )
            }
            is AddUsers -> {
                val users = action.users
                // Every listed user gets action.team. If a user appears twice in the list, the
                // later entry's values win, and an empty list leaves the contents unchanged.
                state.copy(
                        onlineUsers = state.onlineUsers + users.map(UserInfo::user),
                        uids = state.uids + users.map { it.user to it.uid },
                        ranks = state.ranks + users.map { it.user to it.rank },
                        usersPremium = state.usersPremium + users.map { it.user to it.hasPremium },
                        teams = state.teams + users.map { it.user to action.team },
                        stats = state.stats + users.map { it.user to it }
                )
            }
            is UpdateUserRank -> state.copy(ranks = state.ranks + (action.id to action.rank))
            is UpdateUserScoreKillsAndDeaths -> {
                // Replaces only the stats entry for updatedStat.user and keeps every other user's
                // entry.
                val updatedStat = action.userStat
                state.copy(stats = state.stats + (updatedStat.user to updatedStat))
            }
            is UpdateUsersScoreKillsAndDeaths -> state.copy(stats = state.stats + action.userScores.map { it.user to it })
            is SetGearScore -> state.copy(gearScores = state.gearScores + (action.user to action.score))
            is RemoveUser -> state.copy(onlineUsers = state.onlineUsers - action.id)
            is UpdateUserPremium -> state.copy(usersPremium = state.usersPremium + (action.id to action.hasPremium))
            else -> state
        }
    }

    /**
     * Resets the state to a default BattleUsers, discarding every user collection.
     */
    object Init : Action

    class AddUser(val userInfo: UserInfo, val team: BattleTeam) : Action
    class AddUsers(val users: List<UserInfo>, val team: BattleTeam) : Action
    data class UpdateUserRank(val id: Long, val rank: Byte) : Action
    data class UpdateUserPremium(val id: Long, val hasPremium: Boolean) : Action
    data class UpdateUserScoreKillsAndDeaths(val userStat: UserStat) : Action
    data class UpdateUsersScoreKillsAndDeaths(val userScores: List<UserStat>) : Action
    /**
     * Neither add action sets gearScores, so a user has no gear score until this action is
     * dispatched.
     */
    data class SetGearScore(val user: Long, val score: Int): Action

    /**
     * Removal only takes the id out of onlineUsers. Its rank, uid, team, premium and stats entries
     * stay in their maps.
     */
    class RemoveUser(val id: Long) : Action
}
