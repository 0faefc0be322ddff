/*
 * Holds a battle's per-user data as maps that share one Long key, plus a set of online keys; every
 * collection defaults to empty.
 */
package tanks.client.html5.lobby.redux.battle.statistics

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

/**
 * As a data class, equality compares all seven collections, and copy replaces single fields.
 */
data class BattleUsers(
    val onlineUsers: Set<Long> = emptySet(),
    val uids: Map<Long, String> = emptyMap(),
    val ranks: Map<Long, Byte> = emptyMap(),
    val usersPremium: Map<Long, Boolean> = emptyMap(),
    val teams: Map<Long, BattleTeam> = emptyMap(),
    val stats: Map<Long, UserStat> = emptyMap(),
    val gearScores: Map<Long, Int> = emptyMap()
)
