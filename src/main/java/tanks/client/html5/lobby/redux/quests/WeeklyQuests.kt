/*
 * Immutable weekly-quest state. timeToNextWeeklyQuest holds an epoch-millisecond deadline and is
 * zero until set.
 */
package tanks.client.html5.lobby.redux.quests

import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestInfo

data class WeeklyQuests(
        val weekly: List<WeeklyQuestInfo> = emptyList(),
        val newWeeklyQuest: Boolean = false,
        val weeklyQuestCompleted: Boolean = false,
        val timeToNextWeeklyQuest: Long = 0
)
