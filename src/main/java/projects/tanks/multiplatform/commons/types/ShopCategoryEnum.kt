/*
 * Eight shop categories, from CRYSTALS through NO_CATEGORY.
 */
package projects.tanks.multiplatform.commons.types

enum class ShopCategoryEnum {
	CRYSTALS,
	PREMIUM,
	GOLD_BOXES,
	PAINTS,
	KITS,
	OTHERS,
	LOOT_BOXES,
	NO_CATEGORY
}
