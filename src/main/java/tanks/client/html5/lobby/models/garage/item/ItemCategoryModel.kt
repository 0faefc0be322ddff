/*
 * Reads and overwrites the item category held in the init parameters. The class is open, so
 * subclasses can extend it.
 */
package tanks.client.html5.lobby.models.garage.item

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.garage.models.item.category.IItemCategoryModelBase
import projects.tanks.multiplatform.garage.models.item.category.ItemCategoryModelBase

open class ItemCategoryModel : ItemCategoryModelBase(), IItemCategoryModelBase, IItemCategory {
    override fun getCategory(): ItemCategoryEnum = initParam.category

    override fun setCategory(category: ItemCategoryEnum) {
        // Writes straight into initParam, so later getCategory calls on this object return the new
        // value.
        initParam.category = category
    }
}
