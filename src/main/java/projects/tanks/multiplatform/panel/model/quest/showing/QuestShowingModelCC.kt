/*
 * Carries the quest model's constructor data: whether quests were given, plus the two timeToNext
 * values. QuestShowingModelBase registers the codec for this data under its model id.
 */
package projects.tanks.multiplatform.panel.model.quest.showing

open class QuestShowingModelCC {

    /**
     * The defaults of false and 0 remain when the no-argument constructor is used and nothing is
     * assigned later.
     */
    var questsGiven: Boolean = false
    var timeToNextDailyQuestInSc: Int = 0
    var timeToNextWeeklyQuestInSc: Int = 0

    constructor()

    constructor(questsGiven: Boolean, timeToNextDailyQuestInSc: Int, timeToNextWeeklyQuestInSc: Int) {
        this.questsGiven = questsGiven
        this.timeToNextDailyQuestInSc = timeToNextDailyQuestInSc
        this.timeToNextWeeklyQuestInSc = timeToNextWeeklyQuestInSc
    }

    override fun toString(): String {
        val base = "QuestShowingModelCC [" +
                "questsGiven = " + this.questsGiven + " " +
                "timeToNextDailyQuestInSc = " + this.timeToNextDailyQuestInSc + " " +
                "timeToNextWeeklyQuestInSc = " + this.timeToNextWeeklyQuestInSc + " "
        return base + "]"
    }
}
