/*
 * Gives BattleTeam an inverse that maps BLUE to RED and any other team to BLUE.
 */
@file:JvmName("BattleStatisticsKt")

package tanks.client.html5.lobby.redux.battle.statistics

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

fun BattleTeam.inverse(): BattleTeam = if (this == BattleTeam.BLUE) BattleTeam.RED else BattleTeam.BLUE
