/*
 * Reports battle lifecycle analytics. collect registers handlers through the gateway configurator
 * for matchmaking and battle-statistics actions. Each handler sends a "battle" event named start,
 * end, leave or search, with the current battle counter as text for the value.
 */
package tanks.client.html5.lobby.redux.metrics

import alternativa.ServiceDelegate

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions

object BattleMetrics {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    private fun getBattleCount() =
            MatchmakingActions.getCounterBattles()

    fun collect() {
        gateway.addConfigurator {
            gateway.subscribe(MatchmakingActions.EnterToBattle::class) {
                sendEvent("start")
            }
            gateway.subscribe(BattleStatisticsAction.FinishRound::class) {
                sendEvent("end")
            }
            gateway.subscribe(BattleStatisticsAction.ExitFromBattle::class) {
                // Only exits where isBattleFinish is false are reported as "leave". Finished
                // battles are covered by the "end" event.
                if (!it.isBattleFinish) {
                    sendEvent("leave")
                }
            }
            gateway.subscribe(MatchmakingActions.Play::class) {
                sendEvent("search")
            }
        }
    }

    private fun sendEvent(name: String) {
        StatisticsSender.sendEvent("battle", name, getBattleCount().toString())
    }

}
