/*
 * Holds the data shown for one quest: its description, image, prize list, the progress and
 * finishCriteria values, and its id. An instance built with the no-argument constructor is usable
 * only after its lateinit fields are assigned.
 */
package projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.resources.types.ImageResource
import alternativa.types.zeroInt64

open class CommonQuestInfo {

    lateinit var description: String

    var finishCriteria: Int = 0
    lateinit var image: ImageResource

    lateinit var prizes: List<QuestPrizeInfo>

    var progress: Int = 0
    var questId: Long = zeroInt64

    constructor()

    constructor(description: String, finishCriteria: Int, image: ImageResource, prizes: List<QuestPrizeInfo>, progress: Int, questId: Long) {
        this.description = description
        this.finishCriteria = finishCriteria
        this.image = image
        this.prizes = prizes
        this.progress = progress
        this.questId = questId
    }

    /**
     * Reads every lateinit field, so it throws UninitializedPropertyAccessException on an instance
     * whose fields were never assigned.
     */
    override fun toString(): String {
        val base = "CommonQuestInfo [" +
                "description = " + this.description + " " +
                "finishCriteria = " + this.finishCriteria + " " +
                "image = " + this.image + " " +
                "prizes = " + this.prizes + " " +
                "progress = " + this.progress + " " +
                "questId = " + this.questId + " "
        return base + "]"
    }
}
