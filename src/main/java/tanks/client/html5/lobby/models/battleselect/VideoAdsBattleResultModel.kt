/*
 * Connects the video-ad battle-result model to a Redux store through the gateway. Server reward
 * callbacks become dispatched BattleResultActions. While the object is loaded, a subscription
 * sends the VideoAdvertisementShowed action back to the server. objectLoaded and objectUnloaded
 * must pair up, since both use this instance as the subscription key.
 */
package tanks.client.html5.lobby.models.battleselect

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.videoads.videoadsbattleresult.IVideoAdsBattleResultModelBase
import projects.tanks.multiplatform.panel.model.videoads.videoadsbattleresult.VideoAdsBattleResultModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleResultActions

class VideoAdsBattleResultModel(val gateway: ReduxToModelGateway<TOState>) :
        VideoAdsBattleResultModelBase(),
        IVideoAdsBattleResultModelBase,
        ObjectLoadListener,
        ObjectUnloadListener {

    override fun objectLoaded() {
        // The subscription is registered under this, which lets objectUnloaded remove it.
        gateway.subscribe(this) { add(BattleResultActions.VideoAdvertisementShowed::class) { server.showed() } }
    }
    override fun availableIncreasedRewards(reward: Int) {
        gateway.dispatch(BattleResultActions.SetAvailableIncreasedRewards(reward))
    }

    override fun availableSimpleRewards(reward: Int) {
        gateway.dispatch(BattleResultActions.SetAvailableSimpleRewards(reward))
    }

    override fun notAvailableRewards() {
        // The no-reward case dispatches a reset rather than a zero reward.
        gateway.dispatch(BattleResultActions.ResetRewards)
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
