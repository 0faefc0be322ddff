/*
 * Immutable lobby shop state, which shopReducer replaces through copy rather than mutating.
 * Through ShopState it carries the categories, items and promo code that the shared reducers
 * update. It adds lobby-only fields: loading, payment and billing progress flags, billing
 * availability together with its manager, and the category, shop item or garage item that a
 * navigation to the shop asked to open first.
 */
package tanks.client.html5.lobby.redux.shop

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import tanks.client.html5.lobby.redux.shop.billing.BillingManager
import tanks.client.html5.shop.redux.Categories
import tanks.client.html5.shop.redux.PromoCode
import tanks.client.html5.shop.redux.ShopItems
import tanks.client.html5.shop.redux.ShopState

data class Shop(
        val locationCheckEnabled: Boolean = true,
        override val shopCategories: Categories = Categories(),
        override val shopItems: ShopItems = ShopItems(),
        override val promoCode: PromoCode = PromoCode(),
        val initShopCategory: ShopCategoryEnum? = null,
        val initShopItemId: Long? = null,
        val initGarageItemId: Long? = null,
        val selectedItemId: Long? = null,
        val isLoaded: Boolean = false,
        val isPaymentProcessing: Boolean = false,
        val isBillingProcessing: Boolean = false,
        val isBillingAvailable:Boolean = false,
        val billingManager: BillingManager? = null,
        val consumePurchaseTokens:List<String> = emptyList()
): ShopState
