/*
 * The five bonus kinds: nitro, first aid, armor, damage, gold.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus

enum class BonusesType {
	NITRO,
	FIRST_AID,
	ARMOR_UP,
	DAMAGE_UP,
	GOLD
}
