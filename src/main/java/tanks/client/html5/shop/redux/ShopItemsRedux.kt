/*
 * Folds shop actions into an immutable ShopItems snapshot, where each field is a map keyed by item
 * id. Every recognised action returns a copy of the state with exactly one map replaced, so
 * earlier snapshots held by other readers stay unchanged. Adding a pair to a map that already has
 * that key replaces the old value, so a repeated Init action for the same id overwrites the
 * earlier entry rather than adding a duplicate. Any other action returns the same instance it was
 * given.
 */
package tanks.client.html5.shop.redux

/**
 * The result is chosen by the runtime type of action, and the first matching branch wins. For
 * example, if items is {5 to A}, InitShopItem(5, B) yields {5 to B}, and InitShopItem(7, C) then
 * yields {5 to B, 7 to C}. Both SetupDiscountItem and UpdateDiscountItem write the same
 * discountItems entry. RemoveDiscountItem does nothing to the map when the id is absent.
 * DeleteOneTimePurchaseItem removes only the items entry and leaves the other maps as they are.
 */
fun shopItemsReducer(action: Any, shopItems: ShopItems): ShopItems = when(action) {
    is InitShopItem -> shopItems.copy(
        items = shopItems.items + mapOf(Pair(action.itemId, action.shopItem))
    )
    is SetupDiscountItem -> shopItems.copy(
        discountItems = shopItems.discountItems + mapOf(Pair(action.itemId, action.discountItem))
    )
    is InitFeatureItem -> shopItems.copy(
        featureItems = shopItems.featureItems + mapOf(Pair(action.itemId, action.item))
    )
    is InitSpecialKitPackage -> shopItems.copy(
        specialKitPackage = shopItems.specialKitPackage + mapOf(Pair(action.itemId, action.specialKitPackage))
    )
    is InitItemViewType -> shopItems.copy(
        itemViewType = shopItems.itemViewType + mapOf(Pair(action.itemId, action.itemViewType))
    )
    is InitCrystalKitPackage -> shopItems.copy(
        crystalKitPackage = shopItems.crystalKitPackage + mapOf(Pair(action.itemId, action.crystalKitPackage))
    )
    is InitShopItemName -> shopItems.copy(
        shopItemName = shopItems.shopItemName + mapOf(Pair(action.itemId, action.shopItemName))
    )
    is InitKitPackage -> shopItems.copy(
        kitPackage = shopItems.kitPackage + mapOf(Pair(action.itemId, action.kitPackage))
    )
    is InitPaymentModeAsShopItem -> shopItems.copy(
        paymentModeAsShopItem = shopItems.paymentModeAsShopItem + mapOf(Pair(action.itemId, action.shopItem))
    )
    is InitRestrictionByPayMode -> shopItems.copy(
        restrictionByPayMode = shopItems.restrictionByPayMode + mapOf(Pair(action.itemId, action.paymenModeId))
    )
    is InitSingleItemKit -> shopItems.copy(
        singleItemKit = shopItems.singleItemKit + mapOf(Pair(action.itemId, action.singleItemKit))
    )
    is InitOneTimePurchaseItem -> shopItems.copy(
        oneTimePurchaseItems = shopItems.oneTimePurchaseItems + mapOf(Pair(action.itemId, action.oneTimePurchaseItem))
    )
    is InitCompensation -> shopItems.copy(
        compensationItems = shopItems.compensationItems + mapOf(Pair(action.itemId, action.compensation))
    )
    is UpdateDiscountItem -> shopItems.copy(
        discountItems = shopItems.discountItems + mapOf(Pair(action.itemId, action.discountItem))
    )
    is RemoveDiscountItem -> shopItems.copy(
        discountItems = shopItems.discountItems - action.itemId
    )
    is InitAdditionalDescription -> shopItems.copy(
        additionalDescription = shopItems.additionalDescription + mapOf(Pair(action.itemId, action.description))
    )
    is InitLootBoxAndPaint -> shopItems.copy(
        lootBoxAndPaint = shopItems.lootBoxAndPaint + mapOf(Pair(action.itemId, action.lootBoxAndPain))
    )
    is DeleteOneTimePurchaseItem -> shopItems.copy(
        items = shopItems.items - action.shopItemId
    )
    else -> shopItems
}
