/*
 * Plain data holder for one quest reward: its count, hint, name, preview image and the step it
 * belongs to. It can be filled through the full constructor or field by field after the empty one.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.quest

import alternativa.resources.types.ImageResource

open class MobileQuestReward {
    var count: Int = 0

    /**
     * The three lateinit fields throw if read before they are assigned, and toString reads all of
     * them.
     */
    lateinit var hint: String

    lateinit var name: String

    lateinit var preview: ImageResource

    /**
     * Starts at 0 until a value is assigned.
     */
    var step: Int = 0

    constructor()

    constructor(count: Int, hint: String, name: String, preview: ImageResource, step: Int) {
        this.count = count
        this.hint = hint
        this.name = name
        this.preview = preview
        this.step = step
    }

    /**
     * For example, count 5 and step 2 give "MobileQuestReward [count = 5 hint = … step = 2 ]".
     */
    override fun toString(): String {
        var result = "MobileQuestReward [" + "count = " + count + " "
        result += "hint = " + hint + " "
        result += "name = " + name + " "
        result += "preview = " + preview + " "
        result += "step = " + step + " "
        result += "]"
        return result
    }
}
