/*
 * Holds the challenges slice of the redux state and gives each Tier a localized display name. The
 * name reads the current store through the gateway service, so it depends on the tiers already in
 * state.
 */
package tanks.client.html5.lobby.redux.quests

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier

import tanks.client.html5.lobby.redux.R
import tanks.client.html5.lobby.redux.TOState

data class Challenges(val tiers: List<Tier> = listOf(),
                      val endTime: Long = 0L,
                      val stars: Int = 0,
                      val isBattlePass: Boolean? = null,
                      val shopBattlePassId: Long = 0L,
                      val tierReward: Tier? = null
)

private val gateway : ReduxToModelGateway<TOState> by ServiceDelegate()

private val localeService : LocaleService by ServiceDelegate()

// Tier number is the 1-based position of the first tier reaching this tier's stars
fun Tier.name() : String {
    /**
     * If no tier qualifies, indexOfFirst returns -1 and the number becomes 0; for example, 10
     * stars with tiers at 5 and 10 gives 2.
     */
    val tierAsNumber =  gateway.run { store.state.challenges.tiers.indexOfFirst { it.stars >= stars  } + 1}
    return String.format(localeService.getText(R.string.tier_name),tierAsNumber)
}
