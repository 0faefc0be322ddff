/*
 * Links main quests between the Redux store and the server. After load it subscribes to store
 * actions that request quest lists and rewards and passes them to the server. Server callbacks
 * dispatch loaded or updated quests back into the store. The subscription is keyed by this
 * instance and removed on unload.
 */
package tanks.client.lobby.models.lobby.quest

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.quest.main.MainQuestInfo
import projects.tanks.multiplatform.panel.model.quest.main.MainQuestUserModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.quests.MainQuestsAction

class MainQuestUserModel(val gateway: ReduxToModelGateway<TOState>) : MainQuestUserModelBase(), ObjectLoadListener, ObjectUnloadListener {

    // Ids of quests whose reward was already requested, to avoid duplicate requests
    @JvmField
    var givenPrizes = mutableSetOf<Long>()

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(MainQuestsAction.LoadQuests::class) { server.loadQuests(it.categoryId) }
            // Set.add returns false for an id already present, so repeated reward actions for one
            // quest reach the server once, until setQuests clears the set.
            add(MainQuestsAction.GetReward::class) { if(givenPrizes.add(it.quest.id)) server.getReward(listOf(it.quest.id)) }
        }
        gateway.dispatch(MainQuestsAction.SetEventPassShopItemId(initParam.eventPassShopItemId))
    }

    override fun setQuests(quests: List<MainQuestInfo>) {
        // A fresh quest list resets the guard, so rewards for the newly loaded quests can be
        // requested again.
        givenPrizes.clear()
        gateway.dispatch(MainQuestsAction.QuestsLoaded(quests))
    }

    override fun updateQuests(quests: List<MainQuestInfo>) {
        gateway.dispatch(MainQuestsAction.UpdateQuests(quests))
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
