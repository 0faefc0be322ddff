/*
 * Holds one garage item's full state as an immutable value that gathers its id, description, item
 * model, category and view category, its pricing models (buyable, discount, personal discount,
 * time period) and several optional models that are nullable. Because it is a data class, two
 * instances with equal fields compare equal, and an update means building a new instance, for
 * example with copy.
 */
package tanks.client.html5.lobby.redux.garage

import platform.multiplatform.models.commons.description.DescriptionModelCC
import platform.multiplatform.models.commons.periodtime.TimePeriodModelCC

import projects.tanks.multiplatform.garage.models.item.buyable.BuyableCC
import projects.tanks.multiplatform.garage.models.item.category.ItemCategoryCC
import projects.tanks.multiplatform.garage.models.item.device.ItemDevicesCC
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC
import projects.tanks.multiplatform.garage.models.item.grouped.GroupedCC
import projects.tanks.multiplatform.garage.models.item.item.ItemModelCC
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.ItemPersonalDiscountCC
import projects.tanks.multiplatform.garage.models.item.modification.ModificationCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemPropertiesCC
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativePropertiesCC
import projects.tanks.multiplatform.garage.models.item.upgradeable.UpgradeParamsCC
import projects.tanks.multiplatform.garage.models.item.view.ItemViewCategoryCC

/**
 * mountIndex is the only parameter with a default, 0, so a caller must pass every other field; the
 * skin fields hold Long ids, and the two mounted ones may be null.
 */
data class GarageItemObject(
  val id: Long,
  val description: DescriptionModelCC,
  val item: ItemModelCC,

  val isPremium: Boolean,
  val itemCategory: ItemCategoryCC,
  val itemViewCategory: ItemViewCategoryCC,

  val buyable: BuyableCC,
  val discount: DiscountCC,
  val personalDiscount: ItemPersonalDiscountCC,
  val timePeriod: TimePeriodModelCC,

  val modification: ModificationCC?,
  val properties: ItemPropertiesCC?,
  val upgradeableParams: UpgradeParamsCC?,
  val devices: ItemDevicesCC?,
  val isDroppableGold: Boolean,
  val count: Int,
  val kit: Kit?,

  val countable: Boolean,
  val relativeProperties: RelativePropertiesCC?,
  val mountIndex: Int = 0,

  val availableSkins: List<Long>,
  val availableShotSkins: List<Long>,
  val mountedSkin: Long?,
  val mountedShotSkin: Long?,
  val grouped: GroupedCC?
)
