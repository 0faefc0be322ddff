/*
 * Keeps the challenge tier list in the Redux store in step with the server. On load it seeds the
 * store from the initial parameters, then registers a handler keyed on this model so that each
 * LoadDailyQuests action asks the server for tiers again. The server's answer comes back through
 * sendTiersInfo, which stores it with the same SetTiers action.
 */
package tanks.client.html5.lobby.models.lobby.challenge.rewarding

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.challenge.rewarding.ChallengesRewardingModelBase
import projects.tanks.multiplatform.panel.model.challenge.rewarding.IChallengesRewardingModelBase
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.ChallengesActions
import tanks.client.html5.lobby.redux.quests.DailyQuestAction

class ChallengesRewardingModel(val gateway: ReduxToModelGateway<TOState>):ChallengesRewardingModelBase(), IChallengesRewardingModelBase, ObjectLoadListener, ObjectUnloadListener{
    override fun objectLoaded() {
        initParam.let {
            gateway.dispatch(ChallengesActions.SetTiers(it.tiers))
            // Loading daily quests triggers a server request, not a store update; the new tiers
            // arrive later through sendTiersInfo.
            gateway.subscribe(this) {
                add(DailyQuestAction.LoadDailyQuests::class) {
                    server.requestTiersInfo()
                }
            }
        }

    }

    override fun sendTiersInfo(tiers: List<Tier>) {
        gateway.dispatch(ChallengesActions.SetTiers(tiers))
    }

    /**
     * Drops the handler registered on load, keyed by this instance.
     */
    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
