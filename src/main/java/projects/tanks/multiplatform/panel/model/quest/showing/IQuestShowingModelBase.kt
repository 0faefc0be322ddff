/*
 * Client-side callbacks that QuestShowingModelBase.invoke calls after it has read each server
 * message's arguments.
 */
package projects.tanks.multiplatform.panel.model.quest.showing

import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo

interface IQuestShowingModelBase {
    fun dailyQuestPrizeGiven(questId: Long)
    fun showQuestsWindow(info: QuestsInfo)
    fun skipDailyQuest(skippedQuestId: Long, newQuest: DailyQuestInfo)
    fun weeklyQuestPrizeGiven(questId: Long)
}
