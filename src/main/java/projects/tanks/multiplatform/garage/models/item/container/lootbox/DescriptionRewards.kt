/*
 * Describes one possible container reward: its category, name, preview image, count, description,
 * probability and reward type. The no-argument constructor leaves every field at its default, so
 * callers must set the fields themselves, while the full constructor assigns all seven at once.
 */
package projects.tanks.multiplatform.garage.models.item.container.lootbox

import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.garage.models.item.container.ContainerItemCategory

class DescriptionRewards {
    var category: ContainerItemCategory? = null

    /**
     * With the no-argument constructor, name and preview stay unset until assigned, and reading
     * either one first throws; toString reads both, so it also throws until they are set.
     */
    lateinit var name: String

    lateinit var preview: ImageResource

    var count: Int = 0

    var description: String? = null

    var probability: Float = 0f

    var rewardType: String? = null

    constructor()

    constructor(category: ContainerItemCategory?, count: Int, description: String?, name: String, preview: ImageResource, probability: Float, rewardType: String?) {
        this.category = category
        this.count = count
        this.description = description
        this.name = name
        this.preview = preview
        this.probability = probability
        this.rewardType = rewardType
    }

    override fun toString(): String =
            "DescriptionRewards [category = ${category} count = ${count} description = ${description} name = ${name} preview = ${preview} probability = ${probability} rewardType = ${rewardType} ]"
}
