/*
 * Groups the data the garage needs for one device into a single immutable value: its identifiers,
 * premium flag, description, item and category models, purchase and discount data, and its
 * temporary-item and time-period models.
 */
package tanks.client.html5.lobby.redux.garage.item.device

import platform.multiplatform.models.commons.description.DescriptionModelCC
import platform.multiplatform.models.commons.periodtime.TimePeriodModelCC
import projects.tanks.multiplatform.garage.models.item.buyable.BuyableCC
import projects.tanks.multiplatform.garage.models.item.category.ItemCategoryCC
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC
import projects.tanks.multiplatform.garage.models.item.item.ItemModelCC
import projects.tanks.multiplatform.garage.models.item.temporary.TemporaryItemCC
import projects.tanks.multiplatform.garage.models.item.view.ItemViewCategoryCC

/**
 * Of the eleven fields, discount is the only nullable one, so readers must handle a device with no
 * discount; as a data class, equality, hashCode and copy cover all eleven fields.
 */
data class GarageDeviceObject(
        val id: Long,
        val baseItemId: Long,
        val temporaryItemCC: TemporaryItemCC,
        val description: DescriptionModelCC,
        val item: ItemModelCC,
        val isPremium: Boolean,
        val itemCategory: ItemCategoryCC,
        val itemViewCategory: ItemViewCategoryCC,
        val buyable: BuyableCC,
        val discount: DiscountCC?,
        val timePeriod: TimePeriodModelCC
)
