package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds

/**
 * The signed-in user's profile as the lobby shows it. normalizedRank is the rank capped at the
 * number of rank names; abonnements are the user's active shop cards.
 */
data class User(
        val id: Long = 0L,
        val uid: String = "",
        val crystals: Int = 0,
        val rank: Int = 1,
        val normalizedRank: Int = 1,
        val rankBounds: RankBounds = RankBounds(),
        val rankNames: List<String> = listOf(),
        val score: Int = 0,
        val gearScore: Int = 0,
        val rating: Int = 0,
        val hasPremium: Boolean = false,
        val premiumExpirationTime: Long = 0L,
        val abonnements: Set<Card> = setOf()
)
