/*
 * Forwards daily-quest actions from the Redux store to the server. On load it subscribes to the
 * gateway and maps each of four action types to a server call: skip for free, skip for crystals at
 * the action's price, skip after shown ads, and claim a prize. This model object is the
 * subscription key, so each load needs a matching unload to remove its handlers.
 */
package tanks.client.html5.lobby.models.lobby.quest

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestModelBase
import projects.tanks.multiplatform.panel.model.quest.daily.IDailyQuestModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.DailyQuestAction

class DailyQuestModel(
        private val gateway: ReduxToModelGateway<TOState>
) : DailyQuestModelBase(), IDailyQuestModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // Each handler receives the action as its registered class, which is how questId and price
        // are read from it.
        gateway.subscribe(this) {
            add(DailyQuestAction.DoSkipQuestForFree::class) {
                server.skipQuestForFree(it.questId)
            }
            add(DailyQuestAction.DoSkipQuestForCrystals::class) {
                server.skipQuestForCrystals(it.questId, it.price)
            }
            add(DailyQuestAction.DoSkipQuestForShowedAds::class) {
                server.skipQuestForShowedAds(it.questId)
            }
            add(DailyQuestAction.TakePrizeApply::class) {
                server.givePrize(it.questId)
            }
        }
    }

    override fun objectUnloaded() {
        // This uses the same key as the subscribe call, so the handlers stop forwarding actions to
        // the server once the object is unloaded.
        gateway.unsubscribe(this)
    }
}
