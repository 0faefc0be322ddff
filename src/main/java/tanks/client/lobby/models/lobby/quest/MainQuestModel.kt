/*
 * Bridges the main-quest server model and the Redux store. On load it subscribes handlers so that
 * LoadQuests actions call the server and GetReward actions go to getRewardHandler. Quest lists
 * arriving through setQuests are dispatched as QuestsLoaded, and the subscription is removed on
 * unload.
 */
package tanks.client.lobby.models.lobby.quest

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.quest.main.MainQuestInfo
import projects.tanks.multiplatform.panel.model.quest.main.MainQuestUserModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.quests.MainQuestsAction

class MainQuestModel(val gateway: ReduxToModelGateway<TOState>) : MainQuestUserModelBase(), ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(MainQuestsAction.LoadQuests::class) { server.loadQuests() }
            add(MainQuestsAction.GetReward::class, getRewardHandler(this@MainQuestModel))
        }
    }

    var givenPrizes = mutableSetOf<Long>()

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun setQuests(quests: List<MainQuestInfo>) {
        // Each new quest list empties the set of given prize ids before the store sees the quests.
        givenPrizes.clear()
        gateway.dispatch(MainQuestsAction.QuestsLoaded(quests))
    }

}
