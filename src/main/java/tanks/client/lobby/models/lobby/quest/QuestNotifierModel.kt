/*
 * Receives main quest notifications from the server, both full id lists and single quest updates.
 * Both overrides have empty bodies, so nothing is dispatched to the store.
 */
package tanks.client.lobby.models.lobby.quest

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.quest.notifier.QuestNotifierModelBase

import tanks.client.lobby.redux.TOState

class QuestNotifierModel(val gateway: ReduxToModelGateway<TOState>) : QuestNotifierModelBase() {

    override fun mainQuests(questIds: MutableList<Long>, questCategoriesIds: MutableList<Long>, completedQuestIds: MutableList<Long>, completedQuestCategoriesIds: MutableList<Long>) {
    }

    override fun updateMainQuest(questId: Long, questCategoryId: Long, isUpdated: Boolean) {
    }
}
