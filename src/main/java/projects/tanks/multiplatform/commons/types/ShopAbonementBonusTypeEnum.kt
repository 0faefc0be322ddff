/*
 * Whether a shop abonement gives a bonus or a discount.
 */
package projects.tanks.multiplatform.commons.types

enum class ShopAbonementBonusTypeEnum {
	BONUS,
	DISCOUNT
}
