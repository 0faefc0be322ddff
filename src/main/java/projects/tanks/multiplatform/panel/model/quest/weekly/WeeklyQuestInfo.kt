/*
 * Weekly quest data type that inherits every field of QuestInfoWithLevel and only wraps the
 * parent's toString text in "WeeklyQuestInfo [...]".
 */
package projects.tanks.multiplatform.panel.model.quest.weekly

import projects.tanks.multiplatform.panel.model.quest.showing.QuestInfoWithLevel

class WeeklyQuestInfo : QuestInfoWithLevel() {
    override fun toString(): String {
        var result = "WeeklyQuestInfo ["
        result += super.toString()
        result += "]"
        return result
    }
}
