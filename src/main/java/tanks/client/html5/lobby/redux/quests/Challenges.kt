package tanks.client.html5.lobby.redux.quests

import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier

/**
 * Other fields default to zero or empty; isBattlePass alone defaults to null, distinct from false.
 */
data class Challenges(val tiers: List<Tier> = listOf(),
                      val endTime: Long = 0L,
                      val stars: Int = 0,
                      val isBattlePass: Boolean? = null,
                      val shopBattlePassId: Long = 0L,
                      val tierReward: Tier? = null
)
