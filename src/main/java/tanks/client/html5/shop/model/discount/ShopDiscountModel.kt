/*
 * Implements ShopDiscount from server init params: a whole-number percent discount that applies
 * only while enabled.
 */
package tanks.client.html5.shop.model.discount

import projects.tanks.multiplatform.panel.model.shop.discount.IShopDiscountModelBase
import projects.tanks.multiplatform.panel.model.shop.discount.ShopDiscountModelBase

open class ShopDiscountModel : ShopDiscountModelBase(), IShopDiscountModelBase, ShopDiscount {
    override fun isEnabled(): Boolean {
        return initParam.enabled
    }

    override fun applyDiscount(price: Double): Double {
        if (isEnabled()) {
            // The percent becomes a multiplier, so 20 turns 100.0 into 100 * (1 - 0.2) = 80.0.
            return price * (1 - (initParam.discountInPercent * 0.01))
        }
        return price
    }

    override fun getDiscount(): Int {
        return initParam.discountInPercent
    }
}
