/*
 * Describes one prize of a quest, kept in CommonQuestInfo.prizes, as a count, a name and the
 * prizeObject id.
 */
package projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.types.zeroInt64

open class QuestPrizeInfo {

    var count: Int = 0
    lateinit var name: String
    var prizeObject: Long = zeroInt64

    constructor()

    constructor(count: Int, name: String, prizeObject: Long) {
        this.count = count
        this.name = name
        this.prizeObject = prizeObject
    }

    /**
     * Throws if name was never set, as after the no-argument constructor.
     */
    override fun toString(): String {
        val base = "QuestPrizeInfo [" +
                "count = " + this.count + " " +
                "name = " + this.name + " " +
                "prizeObject = " + this.prizeObject + " "
        return base + "]"
    }
}
