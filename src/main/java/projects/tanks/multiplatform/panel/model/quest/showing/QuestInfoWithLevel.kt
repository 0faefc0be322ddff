/*
 * Extends the common quest data with a level.
 */
package projects.tanks.multiplatform.panel.model.quest.showing

import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel

open class QuestInfoWithLevel : CommonQuestInfo {

    lateinit var level: QuestLevel

    constructor() : super()

    /**
     * Calls the no-argument super constructor, so the inherited lateinit fields stay unset and
     * toString throws until they are assigned.
     */
    constructor(level: QuestLevel) : super() {
        this.level = level
    }

    override fun toString(): String {
        val base = "QuestInfoWithLevel [" + "level = " + this.level + " " + super.toString()
        return base + "]"
    }
}
