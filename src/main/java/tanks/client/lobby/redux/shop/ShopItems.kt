/*
 * Holds the shop's data as one immutable value made of twenty maps, each keyed by a Long id. Some
 * maps split offers by kind, such as discounts, kits, coin and key packages, loot boxes and
 * one-time purchases. Others attach extra data to an id, such as view type, name, banner, a Long
 * under restrictionByPayMode, description text, or an Int for compensation items and groups.
 */
package tanks.client.lobby.redux.shop

import projects.tanks.multiplatform.panel.model.shop.clientlayoutkit.KitBundleViewCC

/**
 * Every map defaults to empty, so ShopItems() is a valid empty state. The properties are
 * read-only, so a change means building a new instance, usually with the generated copy(). For
 * example, copy(items = items + (id to item)) gives a new value and keeps the other nineteen maps
 * as the same references.
 */
data class ShopItems(
        val items: Map<Long, ShopItem> = emptyMap(),
        val discountItems: Map<Long, DiscountItem> = emptyMap(),
        val featureItems: Map<Long, FeatureItem> = emptyMap(),
        val specialKitPackage: Map<Long, SpecialKitPackage> = emptyMap(),
        val crystalKitPackage: Map<Long, CrystalKitPackage> = emptyMap(),
        val coinPackage: Map<Long, CashPackage> = emptyMap(),
        val keysPackage: Map<Long, KeysPackage> = emptyMap(),
        val itemViewType: Map<Long, ItemViewType> = emptyMap(),
        val shopItemName: Map<Long, ShopItemName> = emptyMap(),
        val kitPackage: Map<Long, KitPackage> = emptyMap(),
        val kitBanner: Map<Long, KitBundleViewCC> = emptyMap(),
        val paymentModeAsShopItem: Map<Long, ShopItem> = emptyMap(),
        val restrictionByPayMode: Map<Long, Long> = emptyMap(),
        val singleItemKit: Map<Long, SingleItemKit> = emptyMap(),
        val lootBoxAndPaint: Map<Long, LootBoxAndPain> = emptyMap(),
        val oneTimePurchaseItems: Map<Long, OneTimePurchaseItem> = emptyMap(),
        val compensationItems: Map<Long, Int> = emptyMap(),
        val additionalDescription: Map<Long, String> = emptyMap(),
        val shopCards: Map<Long, ShopCard> = emptyMap(),
        val groups: Map<Long, Int> = emptyMap()
)
