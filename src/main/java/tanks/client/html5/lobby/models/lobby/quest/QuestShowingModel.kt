/*
 * Connects the server's quest-display calls to a Redux store, in both directions. On load it
 * subscribes so that a dispatched LoadDailyQuests action asks the server to open the quest window.
 * It also seeds the daily and weekly countdowns from init parameters. Server callbacks for window
 * contents, prizes and skips become store actions. The subscription is keyed on this instance and
 * removed on unload.
 */
package tanks.client.html5.lobby.models.lobby.quest

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.quest.showing.IQuestShowingModelBase
import projects.tanks.multiplatform.panel.model.quest.showing.QuestShowingModelBase
import projects.tanks.multiplatform.panel.model.quest.showing.QuestsInfo
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.quests.QuestsActions
import tanks.client.html5.lobby.redux.quests.WeeklyQuestAction

class QuestShowingModel(
        private val gateway: ReduxToModelGateway<TOState>
): QuestShowingModelBase(), IQuestShowingModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // The subscription is registered under this model as its key, and objectUnloaded passes
        // the same key to remove it.
        gateway.subscribe(this) {
            add(DailyQuestAction.LoadDailyQuests::class) {
                server.openQuestWindow()
            }
        }
        // Both countdowns are dispatched after subscribing, using the seconds values from
        // initParam.
        gateway.dispatch(DailyQuestAction.SetTimeGenerateNewQuest(initParam.timeToNextDailyQuestInSc))
        gateway.dispatch(WeeklyQuestAction.SetTimeGenerateNewQuest(initParam.timeToNextWeeklyQuestInSc))
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun dailyQuestPrizeGiven(questId: Long) {
        gateway.dispatch(DailyQuestAction.QuestTaken(questId))
    }

    override fun showQuestsWindow(info: QuestsInfo) {
        // The loaded flag is dispatched before the daily and weekly data; each later dispatch
        // pairs a quest list with its own countdown from the same QuestsInfo.
        gateway.dispatch(QuestsActions.SetDailyQuestLoaded())
        gateway.dispatch(DailyQuestAction.UpdateQuests(info.dailyQuestInfo, info.timeToNextDailyQuestInSc))
        gateway.dispatch(WeeklyQuestAction.UpdateWeeklyQuest(info.weeklyQuestInfo, info.timeToNextWeeklyQuestInSc))
    }

    override fun skipDailyQuest(skippedQuestId: Long, newQuest: DailyQuestInfo) {
        // The skipped id and its replacement quest travel in one action.
        gateway.dispatch(DailyQuestAction.QuestSkipped(skippedQuestId, newQuest))
    }

    override fun weeklyQuestPrizeGiven(questId: Long) {
        gateway.dispatch(WeeklyQuestAction.QuestTaken(questId))
    }

}
