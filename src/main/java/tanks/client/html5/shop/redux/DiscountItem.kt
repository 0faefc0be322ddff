/*
 * Final price after all discounts, plus two discount percentages that default to zero.
 */
package tanks.client.html5.shop.redux

data class DiscountItem(
    val priceWithAllDiscount: Double,
    val discountInPercent: Int = 0,
    val discountPaymenModeInPercent: Int = 0,
)
