package tanks.client.html5.mobile.lobby.components.battleresult.table

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * One row of the battle result table.
 */
data class UserBattleStat(
    val uid: String,
    val team: BattleTeam,
    val clanTag: String,
    val gearScore: Int,
    val score: Int,
    val deaths: Short,
    val kills: Short,
    val crystals: Int,
    val stars: Int,
    val friend: Boolean,
    val rank: Byte,
    val hasPremium: Boolean
)
