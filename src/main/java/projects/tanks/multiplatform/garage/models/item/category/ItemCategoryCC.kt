/*
 * Carries the category of one garage item. The empty constructor leaves category unset, so reading
 * it, including through toString, throws until it is assigned.
 */
package projects.tanks.multiplatform.garage.models.item.category

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum

class ItemCategoryCC {
    lateinit var category: ItemCategoryEnum
    constructor()
    constructor(category: ItemCategoryEnum) : this (){
        this.category = category
    }
    override fun toString(): String {
        var result = "ItemCategoryCC ["
        result += "category = $category "
        result += "]"
        return result
    }
}
