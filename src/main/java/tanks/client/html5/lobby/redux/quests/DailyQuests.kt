/*
 * Immutable daily-quest state; its defaults describe an empty quest list, with no pending change
 * or quest to change and both flags false.
 */
package tanks.client.html5.lobby.redux.quests

import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo

data class DailyQuests(
  val quests: List<DailyQuestInfo> = emptyList(),
  val waitChangeDailyQuestId : Long? = null,
  val newDailyQuest : Boolean = false,
  val dailyQuestCompleted : Boolean = false,
  val timeGenerateNewQuest : Long = 0,
  val questToChange: DailyQuestInfo? = null,
)
