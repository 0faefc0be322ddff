/*
 * Categories of shop and garage items, from weapons and armor to mobile loot boxes.
 */
package projects.tanks.multiplatform.commons.types

enum class ItemCategoryEnum {
	WEAPON,
	ARMOR,
	PAINT,
	INVENTORY,
	PLUGIN,
	KIT,
	EMBLEM,
	CRYSTAL,
	PRESENT,
	GIVEN_PRESENT,
	RESISTANCE_MODULE,
	DEVICE,
	LICENSE,
	CONTAINER,
	DRONE,
	SKIN,
	MOBILE_LOOT_BOX
}
