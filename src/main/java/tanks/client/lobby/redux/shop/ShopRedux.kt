/*
 * Reduces the lobby shop state by mapping each incoming action to a new Shop copy. Generic shop
 * actions and showcase reloads go to their own sub-reducers, and unknown actions return the state
 * unchanged. Navigation to the shop screen copies the requested category and item ids into state,
 * while updatePrice edits a single entry of the item map.
 */
package tanks.client.lobby.redux.shop

import tanks.client.lobby.redux.navigation.NavigationActions
import tanks.client.lobby.redux.navigation.NavigationRoot

fun shopReducer(action: Any, shop: Shop): Shop {
    // Branches are tested from top to bottom, so a type matched by an earlier branch never reaches
    // the ShopAction branch, even if it also implements ShopAction.
    return when (action) {
        is ApplyInitShop -> shop.copy(loaded = true)
        is SelectItem -> shop.copy(selectedItemId = action.selectedItemId)
        is UpdatePriceItem -> updatePrice(shop, action)
        is CreatedBillingManager -> shop.copy(billingManager = action.billingManager, isCreatedBillingManager = true)
        is StartPaymentProcessing -> shop.copy(isPaymentProcessingNow = true)
        is FinishPaymentProcessing -> shop.copy(isPaymentProcessingNow = false, shopAnalytics = ShopAnalytics(isFirstAction = false, isSendAnalytics = true))
        is StartBillingProcessing -> shop.copy(isBillingProcessingNow = true)
        is FinishBillingProcessing -> shop.copy(isBillingProcessingNow = false)
        is UnLoadShop -> shop.copy(loaded = false)
        is BillingUnavailable -> shop.copy(isCreatedBillingManager = false)
        is ChooseItemForPurchaseConfirmation -> shop.copy(chosenItemForPurchaseConfirmation = action.item)
        is ClearItemForPurchaseConfirmation -> shop.copy(chosenItemForPurchaseConfirmation = null)
        is ShopAction -> shop.copy(
                shopCategories = shopCategoriesReducer(action, shop.shopCategories),
                shopItems = shopItemsReducer(action, shop.shopItems),
                promoCode = promoCodeReducer(action, shop.promoCode)
        )
        is ShowcaseReloadAction -> shop.copy(showcaseReload = ShowcaseReloadActions.showcaseReloadReducer(action, shop.showcaseReload))
        is NavigationActions.GoTo -> {
            // This compares the exact runtime class, so only a screen whose class is
            // NavigationRoot.Shop itself updates the state, and any other screen leaves it
            // unchanged.
            when (action.screen::class) {
                NavigationRoot.Shop::class -> {
                    val screen = action.screen as NavigationRoot.Shop
                    val categories = shop.shopCategories.copy(shopCategory = screen.shopCategory)
                    // A null garage item sets garageItemId to null instead of keeping the previous
                    // value.
                    shop.copy(shopCategories = categories, shopItemObjectId = screen.shopItemObjectId, garageItemId = screen.garageItem?.id)
                }
                else -> shop
            }
        }
        is InitiatePurchaseFlow -> shop.copy(shopAnalytics = shop.shopAnalytics.copy(isFirstAction = true))
        is ResetShopAnalytics -> shop.copy(shopAnalytics = ShopAnalytics())
        else -> {
            shop
        }
    }
}


private fun updatePrice(shop: Shop, updatePriceAction: UpdatePriceItem): Shop {
    // An unknown item id is ignored, and the same state is returned.
    val initItem = shop.shopItems.items[updatePriceAction.itemId] ?: return shop
    // Items priced in Tankoin keep their configured price, so store price updates apply only to
    // other currencies.
    if (initItem.currencyName == "Tankoin") return shop
    val item = initItem.copy(price = updatePriceAction.price, currencyName = updatePriceAction.currencyName, skuFromStore = updatePriceAction.skuFromStore)
    // Adding the pair replaces the existing entry with the same id. For example, item 5 gets price
    // 4.99 and currency USD, and all other items keep their values.
    val items = shop.shopItems.copy(items = shop.shopItems.items + (updatePriceAction.itemId to item))
    return shop.copy(shopItems = items)
}
