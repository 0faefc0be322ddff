/*
 * Holds a discount percentage and an enabled flag, which default to 0 and false. toString renders
 * them as ShopDiscountCC [discountInPercent = 0 enabled = false ].
 */
package projects.tanks.multiplatform.panel.model.shop.discount

open class ShopDiscountCC(
		var discountInPercent : Int = 0 , 
		var enabled : Boolean = false
	)
{
	override fun toString() : String
	{
		var result = "ShopDiscountCC ["
		result += "discountInPercent = " + discountInPercent + " "
		result += "enabled = " + enabled + " "
		result += "]"

		return result
	}
}
