/*
 * Immutable state of the post-battle reward screen; every field has a default, so a no-argument
 * instance is the empty state before any result.
 */
package tanks.client.html5.lobby.redux.battle.statistics

import projects.tanks.multiplatform.battleservice.model.statistics.UserReward

/**
 * hasBattleResult becomes true only through SetRewards.
 */
data class BattleResult(val hasBattleResult: Boolean = false,
                        val rewards: List<UserReward> = emptyList(),
                        val initialCurrentUserXP: Int = 0,
                        val isVideoAdvertisementShowed: Boolean = false,
                        val increasedReward: Int = 0,
                        val simpleReward: Int = 0)
