/*
 * Constructor data holding one ItemViewCategoryEnum, with a readable dump.
 */
package projects.tanks.multiplatform.garage.models.item.view

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

class ItemViewCategoryCC {
    /**
     * Reading category before it is assigned, including through toString, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var category : ItemViewCategoryEnum

    constructor()
    constructor(category: ItemViewCategoryEnum) {
        this.category = category
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ItemViewCategoryCC [")
        sb.append("category = ").append(category).append(" ")
        sb.append("]")
        return sb.toString()
    }
}
