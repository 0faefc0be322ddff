/*
 * Adds daily-quest skip options, a free-skip flag and a skip cost, to the data inherited from
 * QuestInfoWithLevel.
 */
package projects.tanks.multiplatform.panel.model.quest.daily

import projects.tanks.multiplatform.panel.model.quest.showing.QuestInfoWithLevel

open class DailyQuestInfo(
    var canSkipForFree: Boolean = false,
    var skipCost: Int = 0
) : QuestInfoWithLevel() {
    /**
     * With defaults this yields "DailyQuestInfo [canSkipForFree = false skipCost = 0 " followed by
     * the parent's text and "]".
     */
    override fun toString(): String {
        var result = "DailyQuestInfo ["
        result += "canSkipForFree = $canSkipForFree "
        result += "skipCost = $skipCost "
        result += super.toString()
        result += "]"
        return result
    }
}
