/*
 * Defines the lobby store's user-section actions and a reducer that turns each one into an updated
 * copy of User. Most actions are plain data. The premium action is a Thunk: it dispatches the
 * expiration time, then schedules a later UpdatePremium on the handler, so hasPremium turns off
 * once the time passes. The reducer keeps normalizedRank equal to rank capped at the number of
 * rank names, whichever of the two arrives first.
 */
package tanks.client.html5.lobby.redux.section

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import com.minofen.redux.Action
import com.minofen.redux.Store

import kotlin.math.min

import platform.client.android.handler.PlatformHandler

import projects.tanks.multiplatform.panel.model.abonements.ShopAbonementData
import projects.tanks.multiplatform.panel.model.profile.userproperties.UserPropertiesCC
import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

object UserActions {
    /**
     * Used only by SetPremiumRemainingSeconds to post the delayed premium re-check.
     */
    private val handler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

    data class UpdateCrystals(val crystal: Int) : Action
    data class UpdateGearScore(val gearScore: Int) : Action
    data class UpdateUserRating(val userRating: Int) : Action
    data class UpdateUid(val uid: String) : Action
    data class UpdateScore(val score: Int) : Action
    data class UpdateRank(val rank: Int, val score: Int, val bounds: RankBounds, val bonusCrystals: Int) : Action
    data class SetRankNames(val rankNames: List<String>) : Action
    data class SetUserPropertiesAction(val user: UserPropertiesCC) : Action
    data class UpdatePremium(val currentTime: Long) : Action
    /**
     * The reducer sets hasPremium only while currentTime is strictly before expirationTime, so
     * zero or negative remaining seconds give no premium.
     */
    data class SetPremiumExpirationTime(val expirationTime: Long, val currentTime: Long) : Action
    data class SetPremiumRemainingSeconds(val seconds: Int) : Thunk<Unit>({ store: Store<TOState> ->
        val currentTime = System.currentTimeMillis()
        /**
         * Multiplying by 1000L widens seconds to Long, so large counts do not overflow Int; for
         * example, 3600 seconds at time t gives t + 3,600,000 ms.
         */
        val expirationTime = seconds * 1000L + currentTime
        store.dispatch(SetPremiumExpirationTime(expirationTime, currentTime))

        // Re-check the premium state once the remaining time has passed
        handler.postDelayed(HandlerTask { store.dispatch(UpdatePremium(System.currentTimeMillis())) }, seconds * 1000L)
    })
    /**
     * Each entry becomes a Card whose end time is the current clock plus remainingTime. Existing
     * equal cards are removed before the new ones are appended, so cards missing from the update
     * are kept.
     */
    data class UpdateAbonements(val abonnements: List<ShopAbonementData>) : Action

    /**
     * Matches on the action type and returns a new User, or the same instance for unknown actions.
     * For normalizedRank, rank 32 with 30 names gives 30, and with no names yet it stays 0 until
     * SetRankNames recomputes it.
     */
    fun reduce(action: Any, user : User) = when (action) {
        is UpdateCrystals -> user.copy(crystals = action.crystal)
        is UpdateUserRating -> user.copy(rating = action.userRating)
        is UpdateUid -> user.copy(uid = action.uid)
        is UpdateScore -> user.copy(score = action.score)
        is UpdateGearScore -> user.copy(gearScore = action.gearScore)
        is UpdateRank -> user.copy(rank = action.rank, score = action.score, rankBounds = action.bounds,
                                   normalizedRank = min(user.rankNames.size, action.rank))
        is SetUserPropertiesAction -> user.copy(id = action.user.getId(),
                                                crystals = action.user.crystals,
                                                rank = action.user.rank,
                                                rankBounds = action.user.rankBounds,
                                                score = action.user.score,
                                                gearScore = action.user.gearScore,
                                                rating = action.user.userRating,
                                                uid = action.user.uid,
                                                normalizedRank = min(user.rankNames.size, action.user.rank))
        is SetPremiumExpirationTime -> user.copy(premiumExpirationTime = action.expirationTime,
                                                 hasPremium = action.currentTime < action.expirationTime)
        is UpdatePremium -> user.copy(hasPremium = action.currentTime < user.premiumExpirationTime)
        is SetRankNames -> user.copy(rankNames = action.rankNames, normalizedRank = min(action.rankNames.size, user.rank))
        // A card replaces the one of the same type and category (Card equality ignores endTime).
        is UpdateAbonements -> action.abonnements.map { Card(it.bonusType, it.shopCategory, System.currentTimeMillis() + it.remainingTime) }
                .let { cards -> user.copy(abonnements = user.abonnements - cards + cards) }
        else -> user
    }
}
