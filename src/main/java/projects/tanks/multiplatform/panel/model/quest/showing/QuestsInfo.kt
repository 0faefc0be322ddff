/*
 * Holds the argument of showQuestsWindow as decoded in QuestShowingModelBase: lists of daily and
 * weekly quest entries plus the two timeToNext values.
 */
package projects.tanks.multiplatform.panel.model.quest.showing

import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestInfo

open class QuestsInfo {

    /**
     * Both lists are lateinit, so reading either one, or calling toString, throws on an instance
     * built with the no-argument constructor until they are assigned.
     */
    lateinit var dailyQuestInfo: List<DailyQuestInfo>
    var timeToNextDailyQuestInSc: Int = 0
    var timeToNextWeeklyQuestInSc: Int = 0
    lateinit var weeklyQuestInfo: List<WeeklyQuestInfo>

    constructor()

    constructor(dailyQuestInfo: List<DailyQuestInfo>, timeToNextDailyQuestInSc: Int, timeToNextWeeklyQuestInSc: Int, weeklyQuestInfo: List<WeeklyQuestInfo>) {
        this.dailyQuestInfo = dailyQuestInfo
        this.timeToNextDailyQuestInSc = timeToNextDailyQuestInSc
        this.timeToNextWeeklyQuestInSc = timeToNextWeeklyQuestInSc
        this.weeklyQuestInfo = weeklyQuestInfo
    }

    override fun toString(): String {
        val base = "QuestsInfo [" +
                "dailyQuestInfo = " + this.dailyQuestInfo + " " +
                "timeToNextDailyQuestInSc = " + this.timeToNextDailyQuestInSc + " " +
                "timeToNextWeeklyQuestInSc = " + this.timeToNextWeeklyQuestInSc + " " +
                "weeklyQuestInfo = " + this.weeklyQuestInfo + " "
        return base + "]"
    }
}
