/*
 * Declares a price discount that can be applied, read as a percent, or disabled.
 */
package tanks.client.html5.shop.model.discount

interface ShopDiscount {
    fun applyDiscount(price: Double) : Double
    fun getDiscount(): Int
    fun isEnabled(): Boolean
}
