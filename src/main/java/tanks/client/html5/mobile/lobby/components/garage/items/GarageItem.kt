/*
 * Holds one garage item's display and state values as an immutable Kotlin data class, so two items
 * are equal only when every field matches and changes are made with copy.
 */
package tanks.client.html5.mobile.lobby.components.garage.items

import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData

/**
 * No field has a default, so callers must pass all sixteen, including null for the three nullable
 * ones.
 */
data class GarageItem (
    val itemId: Long,
    val category: ItemCategoryEnum,
    val viewCategory: ItemViewCategoryEnum,
    val preview: ImageResource,
    val name: String,
    val modificationIndex: Int?,
    val isSelected: Boolean,
    val isMounted: Boolean,
    val isBuyable: Boolean,
    val isCountable: Boolean,
    val endUpgradeTime: Long,
    val count: Int,
    val protectionProperty: List<ItemGarageProperty>?,
    val purchaseData: ItemPurchaseData?,
    val isUpgradeable: Boolean,
    val isNew: Boolean
)
