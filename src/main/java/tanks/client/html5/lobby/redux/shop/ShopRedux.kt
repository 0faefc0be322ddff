/*
 * Reduces lobby actions into a new Shop. Specific actions set flags or fields by copying, and any
 * other ShopAction goes to the shared category, item and promo-code reducers. A navigation to the
 * shop screen records its initial targets, and every other action leaves the state unchanged.
 */
package tanks.client.html5.lobby.redux.shop

import alternativa.AlternativaLogger
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.shop.redux.ShopAction
import tanks.client.html5.shop.redux.ShopItem
import tanks.client.html5.shop.redux.promoCodeReducer
import tanks.client.html5.shop.redux.shopCategoriesReducer
import tanks.client.html5.shop.redux.shopItemsReducer

fun shopReducer(action: Any, shop: Shop): Shop {
    // when takes the first matching branch, so an action listed above the generic ShopAction case
    // never reaches the sub-reducers, even if it is itself a ShopAction.
    return when (action) {
        is ApplyInitShop -> shop.copy(isLoaded = true)
        is InitLocationCheck -> shop.copy(locationCheckEnabled = action.enabled)
        is SelectItem -> shop.copy(selectedItemId = action.selectedItemId)
        is UpdatePriceItem -> updatePrice(shop, action)
        is CreatedBillingManager -> shop.copy(isBillingAvailable = true, billingManager = action.billingManager)
        is StartPaymentProcessing -> shop.copy(isPaymentProcessing = true)
        is ApplyFinishPaymentProcessing -> shop.copy(isPaymentProcessing = false)
        is StartBillingProcessing -> shop.copy(isBillingProcessing = true)
        is FinishBillingProcessing -> shop.copy(isBillingProcessing = false)
        is UnLoadShop -> shop.copy(isLoaded = false)
        is BillingUnavailable -> shop.copy(isBillingAvailable = false)
        is ShopAction -> shop.copy(
                shopCategories = shopCategoriesReducer(action, shop.shopCategories),
                shopItems = shopItemsReducer(action, shop.shopItems),
                promoCode = promoCodeReducer(action, shop.promoCode))
        else -> {
            if (action is NavigationActions.GoTo) {
                val screen = action.screen
                // Compares exact runtime classes, so a subclass of NavigationRoot.Shop would not
                // match; the cast below depends on this check.
                if (screen::class == NavigationRoot.Shop::class) {
                    screen as NavigationRoot.Shop
                    return shop.copy(
                            initShopCategory = screen.shopCategory,
                            initShopItemId = screen.shopItemObjectId,
                            initGarageItemId = screen.garageItem?.id)
                }
            }
            // Returns the same Shop instance, so unhandled actions cause no state change.
            shop
        }
    }
}

private fun updatePrice(shop: Shop, updatePriceAction: UpdatePriceItem): Shop {
    // A missing item id is only logged with the loaded flag, and the state is returned as it was.
    val item = shop.shopItems.items[updatePriceAction.itemId]
    return if (item == null) {
        AlternativaLogger.warn(Shop::class, "Item $updatePriceAction not contains in shopItems, shop is loaded: ${shop.isLoaded}")
        shop
    } else {
        val itemWithNewPrices = item.copy(
                price = updatePriceAction.price,
                currencyName = updatePriceAction.currencyName)
        // Map plus a pair builds a new map that overwrites that one key, so all other items stay
        // as they were.
        shop.copy(shopItems = shop.shopItems.copy(items = shop.shopItems.items + (updatePriceAction.itemId to itemWithNewPrices)))
    }

}
