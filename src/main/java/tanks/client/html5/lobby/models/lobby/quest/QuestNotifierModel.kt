/*
 * Keeps quest notifications in the Redux store in step with the server. On load it subscribes
 * first, so that hiding a new or completed daily or weekly notice reports to the server that it
 * was viewed. It then turns the initial flags from its init parameters into show actions and sets
 * the not-completed flag. Later server callbacks dispatch the same show actions. Unload removes
 * the subscription keyed by this model.
 */
package tanks.client.html5.lobby.models.lobby.quest

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.quest.notifier.IQuestNotifierModelBase
import projects.tanks.multiplatform.panel.model.quest.notifier.QuestNotifierModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.quests.QuestsActions
import tanks.client.html5.lobby.redux.quests.WeeklyQuestAction

class QuestNotifierModel(
        val gateway: ReduxToModelGateway<TOState>
) : QuestNotifierModelBase(), IQuestNotifierModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        // These handlers are registered before the initial dispatches below, so they are already
        // in place for any hide action that follows.
        gateway.subscribe(this) {
            add(DailyQuestAction.HideNewDailyQuest::class) {
                server.newDailyQuestViewed()
            }
            add(DailyQuestAction.HideDailyQuestCompleted::class) {
                server.completedDailyQuestViewed()
            }
            add(WeeklyQuestAction.HideNewWeeklyQuest::class) {
                server.newWeeklyQuestViewed()
            }
            add(WeeklyQuestAction.HideWeeklyQuestCompleted::class) {
                server.completedWeeklyQuestViewed()
            }
        }

        // A local copy of the base's initParam, read once for all five flags.
        val initParam = initParam
        // Each flag is checked on its own. If all four are false, only SetNotCompletedQuests is
        // dispatched.
        if (initParam.hasCompletedDailyQuests)
            gateway.dispatch(DailyQuestAction.ShowDailyQuestCompleted)
        if (initParam.hasNewDailyQuests)
            gateway.dispatch(DailyQuestAction.ShowNewDailyQuest)
        if (initParam.hasCompletedWeeklyQuests)
            gateway.dispatch(WeeklyQuestAction.ShowWeeklyQuestCompleted)
        if (initParam.hasNewWeeklyQuests)
            gateway.dispatch(WeeklyQuestAction.ShowNewWeeklyQuest)

        // This is dispatched every time, so the store receives a false value as well as a true
        // one.
        gateway.dispatch(QuestsActions.SetNotCompletedQuests(initParam.hasNotCompletedQuests))

    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }


    /**
     * Server pushes dispatch the same actions that the load step dispatches for the matching init
     * flags.
     */
    override fun newInDailyQuests() {
        gateway.dispatch(DailyQuestAction.ShowNewDailyQuest)
    }

    override fun newInWeeklyQuests() {
        gateway.dispatch(WeeklyQuestAction.ShowNewWeeklyQuest)
    }

    override fun completedDailyQuest() {
        gateway.dispatch(DailyQuestAction.ShowDailyQuestCompleted)
    }

    override fun completedWeeklyQuests() {
        gateway.dispatch(WeeklyQuestAction.ShowWeeklyQuestCompleted)
    }
}
