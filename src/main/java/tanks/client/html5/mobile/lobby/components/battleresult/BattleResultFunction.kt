/*
 * Computes battle-result figures: the current user's place in their team, the order of player
 * rows, and whether their team won, lost or drew. getBattlePlace keeps only users holding a reward
 * via isUserPlayingToEndBattle, then sorts them with usersStatComparator.
 */
package tanks.client.html5.mobile.lobby.components.battleresult

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserReward
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat
import tanks.client.html5.lobby.redux.battle.statistics.inverse
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.mobile.lobby.components.battleresult.table.UserBattleStat

// 1-based place among users who stayed to the end of the battle; 0 if the current user is not among them.
fun getBattlePlace(
    usersInCurrentUserTeam: List<UserStat>,
    rewards: List<UserReward>,
    uids: Map<Long, String>,
    currentUser: Long
): Int =
    usersInCurrentUserTeam.asSequence()
        .filter(isUserPlayingToEndBattle(rewards))
        .sortedWith(usersStatComparator(currentUser, uids))
        .indexOfFirst { it.user == currentUser }
        .let { index -> index + 1 }

// Higher score and kills first, then fewer deaths; on a tie the current user goes first, then by uid.
fun usersStatComparator(currentUser: Long, uids: Map<Long, String>): Comparator<UserStat> =
    compareBy<UserStat> { -it.score }
        .thenBy { -it.kills }
        .thenBy { it.deaths }
        .thenByDescending { it.user == currentUser }
        .thenBy { uids[it.user] }

/**
 * Same ordering as usersStatComparator, but rows carry their uid directly; negating score and
 * kills puts higher values first.
 */
fun usersBattleStatComparator(currentUserUid: String): Comparator<UserBattleStat> =
    compareBy<UserBattleStat> { -it.score }
        .thenBy { -it.kills }
        .thenBy { it.deaths }
        .thenByDescending { it.uid == currentUserUid }
        .thenBy { it.uid }

fun getTeamBattleResult(currentUser: User, teams: Map<Long, BattleTeam>, score: Map<BattleTeam, Int>): TeamBattleResult {
    // getValue throws if the current user has no team entry, and likewise below for a missing
    // score.
    val currentUserTeam = teams.getValue(currentUser.id)
    val currentUserScore = score.getValue(currentUserTeam)
    val anotherUserScore = score.getValue(currentUserTeam.inverse())
    // For example, 7 against 3 gives WIN and 3 against 7 gives DEFEAT.
    return when {
        currentUserScore == anotherUserScore -> TeamBattleResult.DRAW
        currentUserScore > anotherUserScore -> TeamBattleResult.WIN
        else -> TeamBattleResult.DEFEAT
    }
}

/**
 * A user counts only if some reward has their userId; each call scans the whole rewards list.
 */
fun isUserPlayingToEndBattle(rewards: List<UserReward>): (UserStat) -> Boolean = { userStat -> rewards.any { userStat.user == it.userId } }
