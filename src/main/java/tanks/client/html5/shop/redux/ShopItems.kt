/*
 * Holds shop data as read-only maps keyed by Long, gathering items, discounts, kit packages, view
 * types, names and payment-mode restrictions into one immutable value.
 */
package tanks.client.html5.shop.redux

/**
 * Every property defaults to an empty map, so ShopItems() gives an empty state. As a data class,
 * changes are made with copy, and equality compares all fifteen maps.
 */
data class ShopItems(
        val items: Map<Long, ShopItem> = mapOf(),
        val discountItems: Map<Long, DiscountItem> = mapOf(),
        val featureItems: Map<Long, FeatureItem> = mapOf(),
        val specialKitPackage: Map<Long, SpecialKitPackage> = mapOf(),
        val crystalKitPackage: Map<Long, CrystalKitPackage> = mapOf(),
        val itemViewType: Map<Long, ItemViewType> = mapOf(),
        val shopItemName: Map<Long, ShopItemName> = mapOf(),
        val kitPackage: Map<Long, KitPackage> = mapOf(),
        val paymentModeAsShopItem: Map<Long, ShopItem> = mapOf(),
        val restrictionByPayMode: Map<Long, Long> = mapOf(),
        val singleItemKit: Map<Long, SingleItemKit> = mapOf(),
        val lootBoxAndPaint: Map<Long, LootBoxAndPain> = mapOf(),
        val oneTimePurchaseItems:  Map<Long, OneTimePurchaseItem> = mapOf(),
        val compensationItems: Map<Long,Int> = mapOf(),
        val additionalDescription: Map<Long,String> = mapOf()
)
