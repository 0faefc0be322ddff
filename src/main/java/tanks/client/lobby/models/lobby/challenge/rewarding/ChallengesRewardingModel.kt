/*
 * Forwards challenge reward tiers into the Redux store. On load it dispatches the tiers from its
 * init parameter. Later tier lists pushed through sendTiersInfo replace them with the same
 * SetTiers action.
 */
package tanks.client.lobby.models.lobby.challenge.rewarding

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.challenge.rewarding.ChallengeRewardsCC
import projects.tanks.multiplatform.panel.model.challenge.rewarding.ChallengesRewardingModelBase
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.quests.SetTiers

class ChallengesRewardingModel(val gateway: ReduxToModelGateway<TOState>) : ChallengesRewardingModelBase(), ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        // initParam must be a ChallengeRewardsCC, or this cast throws ClassCastException.
        gateway.dispatch(SetTiers((initParam as ChallengeRewardsCC).tiers))
    }

    override fun sendTiersInfo(tiers: List<Tier>) {
        gateway.dispatch(SetTiers(tiers))
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
