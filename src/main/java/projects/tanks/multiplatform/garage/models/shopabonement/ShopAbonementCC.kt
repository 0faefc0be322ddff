/*
 * Constructor data for the shop abonement model, holding one shop category with a readable string
 * form.
 */
package projects.tanks.multiplatform.garage.models.shopabonement

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

open class ShopAbonementCC
{
	lateinit var shopCategory: ShopCategoryEnum

	// Leaves shopCategory unset, so reading it, even through toString, throws until it is
	// assigned.
	constructor()

	constructor(shopCategory: ShopCategoryEnum) {
		this.shopCategory = shopCategory
	}

	override fun toString(): String {
		var result: String = "ShopAbonementCC [";
		result += "shopCategory = " + this.shopCategory + " ";
		return result + "]"
	}
}
