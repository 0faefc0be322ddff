/*
 * Shows weekly quests through the shared periodic-quest fragment. The constructor lambda maps
 * store state into a State holding the weekly quests sorted by level, the time until the next
 * weekly quest, the user's crystals and rank, and a fixed false flag. On creation it dispatches an
 * action that hides the new-weekly-quest marker and sets the header title and color. After that,
 * updateQuest fills each per-level view.
 */
package tanks.client.html5.mobile.lobby.components.quests.weekly

import android.graphics.Color
import android.os.Bundle
import android.view.View

import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestInfo

import tanks.client.html5.lobby.redux.quests.WeeklyQuestAction
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.quests.PeriodicQuestsFragment

class WeeklyQuestsFragment : PeriodicQuestsFragment({ s, _ ->
    PeriodicQuestsFragment.State(
            s.state.quests.isDailyQuestLoaded,
            s.state.weeklyQuests.weekly.sortedBy { it.level },
            s.state.weeklyQuests.timeToNextWeeklyQuest,
            s.state.user.crystals,
            s.state.user.rank,
            false)
}) {

    private val TITLE_COLOR = Color.parseColor("#46d6ff")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        store.dispatch(WeeklyQuestAction.HideNewWeeklyQuest)
        header.text = localeService.getText(R.string.quests_weekly_title)
        header.setTextColor(TITLE_COLOR)
    }

    override fun createQuestInfo(): View {
        return WeeklyPeriodicQuestInfo(activity)
    }

    override fun updateQuest(state: State) {
        levelToView.forEach { (level, view) ->
            val questInfo = view as WeeklyPeriodicQuestInfo
            // Each level view gets the first quest with a matching level, or null when no quest
            // has that level.
            questInfo.update(state.quests.find { it.level == level } as WeeklyQuestInfo?, state.timeToNextQuest)
        }
    }

}
