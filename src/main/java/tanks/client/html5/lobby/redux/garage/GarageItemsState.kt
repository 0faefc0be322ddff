/*
 * Holds the player's garage as an immutable map from base id to composite item, a group of item
 * variants sharing one baseId, and answers display, sorting, pricing and purchase queries over it.
 * The secondary constructor merges depot, mounted, market and skin objects into that map and
 * orders it by ownership and rank. Each instance rebuilds two lookups from the map: one by item id
 * and one by view category. Every change (mount, unmount, skin, removal from sale, copy) returns a
 * new GarageItemsState built from an updated map and leaves this one untouched. Player-dependent
 * answers read the current user from the shared store on each call.
 */
package tanks.client.html5.lobby.redux.garage

import alternativa.ServiceDelegate
import com.minofen.redux.Store
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsServiceImpl
import tanks.client.html5.lobby.redux.section.User

/**
 * Only itemsByBase is a constructor property, so the generated equals, hashCode and copy ignore
 * the two derived maps; they are recomputed for every new instance.
 */
data class GarageItemsState(private val itemsByBase: Map<Long, GarageCompositeItem> = emptyMap()) {
    /**
     * Flattens every variant of every composite; if two variants shared an id, associateBy would
     * keep the last one.
     */
    private val itemsById: Map<Long, GarageItem> = itemsByBase.values.flatMap { it.items }.associateBy { it.id }
    /**
     * groupBy keeps the iteration order of itemsByBase, so each category list inherits the
     * ordering produced by sort at construction.
     */
    private val itemsByCategory = itemsByBase.values.map { it.viewCategory to it }.groupBy({ it.first }, { it.second })

    constructor(
        garageObject: GarageObject,
        depot: Set<GarageItemObject>,
        mounted: Set<GarageItemObject>,
        market: Set<GarageItemObject>,
        skins: Set<GarageItemObject>
    ) : this(mergeGarageItems(garageObject, depot, mounted, market, skins))

    /**
     * Reads the user from the store at call time, not when the state was built.
     */
    private fun getUser(): User {
        return store.state.user
    }

    fun selectByCategory(category: ItemViewCategoryEnum): List<GarageCompositeItem> {
        // A category with no composites yields an empty list rather than failing.
        val items = itemsByCategory[category] ?: emptyList()
        return items.filter {
            filterItemByCategory(it)
        }
    }

    fun selectByCategorySorted(category: ItemViewCategoryEnum): List<GarageCompositeItem> {
        val hideNotOwnedForCategories = listOf(
            ItemViewCategoryEnum.KIT,
            ItemViewCategoryEnum.INVENTORY
        )
        // For KIT and INVENTORY this is false, so owning such an item does not move it up under
        // the second sort key.
        val forCategory = category !in hideNotOwnedForCategories
        // compareBy sorts false before true, so each negated key puts matching items first. The
        // order is owned premium, then owned (outside KIT and INVENTORY), then premium when the
        // user has premium, then rank distance, then non-premium before premium, then position.
        return selectByCategory(category).sortedWith(compareBy(
                { !(it.isPremium && it.anyOwned) },
                { !(forCategory && it.anyOwned) },
                { !(getUser().hasPremium && it.isPremium) },
                { getRank(getUser(), it) },
                { it.isPremium },
                { it.position }
        ))
    }

    private fun getRank(user: User, item: GarageCompositeItem): Int {
        val userRank = user.normalizedRank
        val min = item.minRank
        val max = item.maxRank
        // Gives 0 when the user's rank is inside [min, max], otherwise the nearest bound. For
        // userRank 5, an item 10..20 gives 10, 1..3 gives 3 and 2..8 gives 0, so the in-range item
        // sorts first.
        return when {
            userRank < min -> min
            userRank > max -> max
            else -> 0
        }
    }

    /**
     * An item is hidden if it is neither owned nor buyable, if its maxRank is below the user's
     * normalized rank, or, for kits, if the kit does not pass the savings check below.
     */
    private fun filterItemByCategory(item: GarageCompositeItem): Boolean {
        // filter by availability
        if(!item.current.owned && !item.current.buyable) return false

        // if not kit -> return true
        // if kit -> return true only if its discount exceeds the price of the already owned items
        val isAvailableKit = if (item.viewCategory == ItemViewCategoryEnum.KIT) {
            var kit = item.current.kit!!
            // True when at least one kit member is not countable.
            val allCountable = !kit.items.all { getItemById(it.id).countable }

            // if current kit is not countable and next kit does not exist -> hide kit
            // if next kit not exist -> show current kit
            // else -> show next kit
            if (allCountable) {
                // In that case only the next available kit can be shown; with no next item or no
                // kit on it, the entry is hidden.
                val nextItem = item.nextAvailableItem ?: return false
                kit = nextItem.kit ?: return false
            } else {
                // Otherwise the current kit is kept unless a next kit exists.
                item.nextAvailableItem?.kit?.let { kit = it }
            }

            fun getPriceForOwned(kitItem: KitItem): Int {
                val garageItem = getItemById(kitItem.id)
                // Only owned, non-countable members count toward this price; countable or unowned
                // members add 0.
                return if (!garageItem.owned || garageItem.countable) 0 else garageItem.getPrice(kitItem.count)
            }

            val sum = kit.items.sumBy {
                getItemById(it.id).getPrice(it.count)
            }

            // Example: sum 1000 at 20% discount gives discountedSum 800. With 150 already owned,
            // res = 1000 - 800 - 150 = 50, so the kit is shown. With 250 already owned, res is -50
            // and the kit is hidden.
            val discountedSum = (sum * (1.0 - kit.discountInPercent / 100.0)).toInt()
            val priceForOwned = kit.items.sumBy {
                getPriceForOwned(it)
            }
            val res = sum - discountedSum - priceForOwned
            res > 0
        } else {
            true
        }
        return item.maxRank >= getUser().normalizedRank && isAvailableKit
    }

    fun getCompositeItemById(item: Long): GarageCompositeItem {
        // An unknown id throws NoSuchElementException here, before the composite lookup.
        val itemById = itemsById.getValue(item)
        // Reached when the item exists but its baseId has no composite.
        return itemsByBase[itemById.baseId] ?: throw ItemByCompositeItemNotFoundException(item)
    }

    fun getItemById(item: Long): GarageItem {
        return itemsById.getValue(item)
    }

    fun containsItemById(item: Long): Boolean {
        return item in itemsById
    }

    val items: Collection<GarageItem>
        get() = itemsById.values

    /**
     * Replaces every variant equal to item with cloner's result and stores the rebuilt composite
     * under the item's baseId. A missing baseId throws at !!.
     */
    fun copy(item: GarageItem, cloner: (GarageItem) -> GarageItem): GarageItemsState {
        val key = keySelector(item)
        val list = itemsByBase[item.baseId]!!.items.map { if(it == item) cloner(it) else it }
        return GarageItemsState(itemsByBase + Pair(key, GarageCompositeItem(list)))
    }

    /**
     * Kits and modifications ignore amount; only plain items scale by it.
     */
    fun getPrice(item: GarageItem, amount: Int = 1, discounted: Boolean = false): Int {
        return when {
            item.kit != null -> getKitPrice(item.kit, discounted)
            item.modification != null -> getPriceForModification(item, discounted)
            else -> item.getPrice(amount, discounted)
        }
    }

    /**
     * Dispatches on the same kit/modification/plain split as getPrice.
     */
    fun getPurchaseData(itemId: Long, amount: Int = 1): ItemPurchaseData {
        val itemById = getItemById(itemId)

        return when {
            itemById.kit != null -> getKitPurchaseData(itemId, amount)
            itemById.modification != null -> getModificationPurchaseData(itemId, amount)
            else -> {
                val price = itemById.getPrice(amount, true)
                // A plain item is purchasable only if buyable and not an owned, non-countable
                // item. Crystals are compared with the discounted price.
                ItemPurchaseData(
                    isAvailable = itemById.buyable && !(itemById.owned && !itemById.countable),
                    item = itemById,
                    amount = amount,
                    priceWithoutDiscount = itemById.getPrice(amount, false),
                    priceWithDiscount = price,
                    discountInPercent = itemById.discountPercent,
                    isAvailableByCrystals = getUser().crystals >= price,
                    isAvailableByRank = itemById.isAvailableByRank(),
                    minRank = itemById.minRank,
                    isAvailableByPremium = itemById.isAvailableByPremium())
            }
        }
    }

    private fun getKitPurchaseData(itemId: Long, amount: Int = 1): ItemPurchaseData {
        val itemById = getItemById(itemId)
        val kit = itemById.kit ?: throw IllegalArgumentException()
        // Both prices are the per-kit price times amount.
        val price = getKitPrice(kit, discounted = true) * amount
        return ItemPurchaseData(
            isAvailable = itemById.buyable,
            item = itemById,
            amount = amount,
            priceWithoutDiscount = getKitPrice(kit, false) * amount,
            priceWithDiscount = price,
            discountInPercent = kit.discountInPercent,
            isAvailableByCrystals = getUser().crystals >= price,
            isAvailableByRank = itemById.isAvailableByRank(),
            minRank = itemById.minRank,
            isAvailableByPremium = itemById.isAvailableByPremium())
    }

    /**
     * Describes buying the composite's next item rather than the given one.
     */
    private fun getModificationPurchaseData(itemId: Long, amount: Int = 1): ItemPurchaseData {
        val itemById = getItemById(itemId)
        if (itemById.modification == null) {
            throw IllegalArgumentException()
        }
        var isAvailable = itemById.buyable

        val currentCompositeItem = getCompositeItemById(itemId)
        val upgradeItem = currentCompositeItem.nextItem
        val item: GarageItem
        val fullPrice: Int
        val price: Int
        val discount: Int
        if (upgradeItem != null) {
            // When the current variant is fully upgraded and the next item is the next grade, the
            // step is offered at price 0 with a 100% discount.
            if (itemById.upgradeableParams.isFullUpgraded && currentCompositeItem.isNextGrade(upgradeItem)) {
                item = upgradeItem
                fullPrice = 0
                price = 0
                discount = 100
            } else {
                item = upgradeItem
                fullPrice = item.getPrice(amount, discounted = false)
                price = item.getPrice(amount, discounted = true)
                discount = item.discountPercent
            }
        } else {
            // With no next item, nothing is left to buy, so the result is unavailable at zero
            // price.
            item = itemById
            fullPrice = 0
            price = 0
            discount = 0
            isAvailable = false
        }
        return ItemPurchaseData(
            isAvailable = isAvailable,
            item = item,
            amount = amount,
            priceWithoutDiscount = fullPrice,
            priceWithDiscount = price,
            discountInPercent = discount,
            isAvailableByCrystals = getUser().crystals >= price,
            isAvailableByRank = item.isAvailableByRank(),
            minRank = item.minRank,
            isAvailableByPremium = item.isAvailableByPremium())
    }

    private fun getPriceForModification(item: GarageItem, discounted: Boolean): Int {
        val currentCompositeItem = getCompositeItemById(item.id)
        return currentCompositeItem.getPrice(discounted)
    }

    /**
     * Uses each member's undiscounted price; the kit discount is applied once to the total.
     */
    private fun getKitPrice(kit: Kit, discounted: Boolean = false): Int {
        val sum = kit.items.sumBy {
            getItemById(it.id).priceWithoutDiscount * it.count
        }
        return if (discounted) {
            // Integer arithmetic truncates. For example, 999 at 15% gives 999 * 85 / 100 = 849.
            sum * (100 - kit.discountInPercent) / 100
        } else {
            sum
        }
    }

    /**
     * The checks run in order. Droppable gold is never buyable, and an item unavailable by both
     * rank and premium is refused. Countable items, and kits whose members are all countable, are
     * always buyable. Anything else needs a next available item.
     */
    fun isBuyable(itemId: Long): Boolean {
        val currentCompositeItem = getCompositeItemById(itemId)
        if(currentCompositeItem.current.isDroppableGold) return false

        if(!currentCompositeItem.isAvailableByRank && !currentCompositeItem.isAvailableByPremium) return false

        if (currentCompositeItem.current.countable) return true

        if(currentCompositeItem.current.isKit()) {
            val kit = currentCompositeItem.current.kit!!
            val allCountable = kit.items.map { getItemById(it.id) }.all { it.countable }
            if(allCountable) return true
        }

        return currentCompositeItem.nextAvailableItem != null
    }

    /**
     * Resistance modules go to numbered slots; everything else replaces the mounted item of its
     * view category.
     */
    fun mount(item: GarageItem, index: Int = 0): GarageItemsState {
        return if (item.category == ItemCategoryEnum.RESISTANCE_MODULE) {
            mountResistance(item, index)
        } else {
            mountItem(item)
        }
    }

    private fun mountItem(item: GarageItem): GarageItemsState {
        val items = itemsByCategory.getValue(item.viewCategory)
        // At most the first mounted item found in the category is unmounted.
        val current = items.flatMap { it.items }.firstOrNull { it.mounted }
        val newMap = if (current != null) {
            itemsByBase + Pair(current.baseId, itemsByBase.getValue(current.baseId).update(current.id) { it.copy(mounted = false) })
        } else {
            itemsByBase
        }
        // Reads the base entry from newMap, so when the old and new items share a base, both
        // updates apply to the same composite.
        return GarageItemsState(
                newMap + Pair(item.baseId, newMap.getValue(item.baseId).update(item.id) { it.copy(mounted = true) })
        )
    }

    private fun mountResistance(resistance: GarageItem, index: Int): GarageItemsState {
        // Throws once all slots are taken. The given index is stored as is;
        // getAvailableMountIndexForResistance supplies a free one.
        val mountedCount = itemsByCategory.getValue(ItemViewCategoryEnum.RESISTANCE).flatMap { it.items }.count { it.mounted }
        if (mountedCount >= MAX_MOUNTED_RESISTANCE) {
            throw RuntimeException("Can not install more than $MAX_MOUNTED_RESISTANCE resistances")
        }
        return GarageItemsState(
                itemsByBase + Pair(resistance.baseId, itemsByBase.getValue(resistance.baseId).update(resistance.id) { it.copy(mounted = true, mountIndex = index) })
        )
    }

    fun unMount(item: GarageItem): GarageItemsState {
        return GarageItemsState(
                itemsByBase + Pair(item.baseId, itemsByBase.getValue(item.baseId).update(item.id) { it.copy(mounted = false) })
        )
    }

    /**
     * An already mounted resistance keeps its own index. Otherwise the lowest free index is
     * returned: with 0 and 2 occupied it returns 1, and it returns null when all three are taken.
     */
    fun getAvailableMountIndexForResistance(item: GarageItem): Int? {
        val currentItem = itemsByBase.getValue(item.baseId).current
        if (currentItem.mounted) {
            return currentItem.mountIndex
        }
        val occupiedIndexes = itemsByCategory.getValue(ItemViewCategoryEnum.RESISTANCE).flatMap { it.items }.filter { it.mounted }.map { it.mountIndex }.toSet()
        // Set subtraction keeps the order 0, 1, 2, so firstOrNull picks the smallest free slot.
        val freeIndexes = RESISTANCE_SLOT_INDEXES - occupiedIndexes
        return freeIndexes.firstOrNull()
    }

    /**
     * Scans all items, keeping those whose ids appear in item.availableSkins.
     */
    fun getSkins(item: GarageItem): List<GarageItem> {
        return itemsById.values.filter { item.availableSkins.contains(it.id) }
    }

    fun getShotSkins(item: GarageItem): List<GarageItem> {
        return itemsById.values.filter { item.availableShotSkins.contains(it.id) }
    }

    /**
     * Records only the skin's id on the target variant; the skin item itself is not changed.
     */
    fun mountSkin(skin: GarageItem, item: GarageItem): GarageItemsState {
        val newItem = itemsByBase.getValue(item.baseId).update(item.id) { it.copy(mountedSkin = skin.id) }
        return GarageItemsState(itemsByBase + mapOf(item.baseId to newItem))
    }

    fun mountShotSkin(skin: GarageItem, item: GarageItem): GarageItemsState {
        val newItem = itemsByBase.getValue(item.baseId).update(item.id) { it.copy(mountedShotSkin = skin.id) }
        return GarageItemsState(itemsByBase + mapOf(item.baseId to newItem))
    }

    /**
     * Only composites containing a listed id are rebuilt, with buyable set to false on those
     * variants; all others carry over unchanged. An empty list yields an equal state.
     */
    fun removeFromSale(items: List<GarageItem>): GarageItemsState =
            items.map { it.id }.let { ids ->
                itemsByBase
                        .filter { (_, item) -> item.items.any { it.id in ids } }
                        .map { (key, item) -> key to item.items.filter { it.id in ids }.fold(item) { c, i -> c.update(i.id) { it.copy(buyable = false) } } }
                        .toMap()
            }
                    .let { newItems ->
                        itemsByBase + newItems
                    }
                    .let { GarageItemsState(it) }

    companion object {
        /**
         * Shared by all instances and used both by getUser and during construction.
         */
        private val store: Store<TOState> by ServiceDelegate()
        private val keySelector: (GarageItem) -> Long = { it.baseId }
        private val RESISTANCE_SLOT_INDEXES = setOf(0, 1, 2)
        /**
         * Derived from the slot set, so it is 3 and stays in step with the indexes.
         */
        private val MAX_MOUNTED_RESISTANCE = RESISTANCE_SLOT_INDEXES.size

        private fun mergeGarageItems(
                garageObject: GarageObject,
                depot: Set<GarageItemObject>,
                mounted: Set<GarageItemObject>,
                market: Set<GarageItemObject>,
                skins: Set<GarageItemObject>
        ): Map<Long, GarageCompositeItem> {
            val itemPropertyParams = ItemPropertyParamsServiceImpl(garageObject.temperatureCC.temperatureAutoDecrement.toDouble())

            // Sorting uses the user's rank at construction, while later sorting uses
            // normalizedRank.
            return merge(itemPropertyParams, depot, mounted, market, skins).let { sort(it, store.state.user.rank) }
        }

        private fun merge(
            itemPropertyParams: ItemPropertyParamsService,
            depot: Set<GarageItemObject>,
            mounted: Set<GarageItemObject>,
            market: Set<GarageItemObject>,
            skins: Set<GarageItemObject>
        ): Map<Long, GarageCompositeItem> {
            val items = hashMapOf<Long, MutableList<GarageItem>>()
            // Groups items by baseId into mutable lists; insertion order decides which variant
            // comes first in each group.
            fun addAll(list: List<GarageItem>) {
                list.forEach {
                    items.getOrPut(keySelector(it)) { mutableListOf() } += it
                }
            }
            // Groups present in the depot are passed to every created item.
            val availableGroups = depot.mapNotNull { it.grouped?.group }.toSet()

            addAll(skins.map { GarageItem.create(itemPropertyParams, it, depotGroups = availableGroups) })
            // Depot entries that are also mounted are skipped here and added once, from mounted,
            // with mounted = true.
            addAll(depot
                .filter { g -> mounted.none { it.id == g.id } }
                .map { GarageItem.create(itemPropertyParams, it, owned = true, depotGroups = availableGroups) })
            addAll(mounted
                .map { GarageItem.create(itemPropertyParams, it, mounted = true, depotGroups = availableGroups) })
            // Keeps a market item if it is buyable, a kit or a container, and only while its time
            // period is enabled.
            addAll(market
                .filter { !(!it.buyable.buyable && it.kit == null && it.itemCategory.category != ItemCategoryEnum.CONTAINER) }
                .filter { it.timePeriod.isEnabled }
                .filter {
                    val modification = it.modification
                    if(modification == null) {
                        // A market item without modification is dropped if its id is already used
                        // as a base key.
                        !(it.id in items.keys)
                    } else {
                        // A modification is dropped if its base group already holds that id, so
                        // owned versions added earlier win over market copies.
                        val item = items[modification.baseItemId]?.any { b -> b.id == it.id } ?: false
                        !item
                    }
                }
                .map { GarageItem.create(itemPropertyParams, it, depotGroups = availableGroups) })

            return items.mapValues { GarageCompositeItem(it.value) }
        }

        private fun sort(map: Map<Long, GarageCompositeItem>, userRank: Int): Map<Long, GarageCompositeItem> {
            // Boolean keys are compared as strings; "false" sorts before "true", so owned
            // composites come first, then those within the user's rank, then by minRank and
            // position. toMap keeps this order.
            return map.entries
                .sortedWith(compareBy(
                    { (!(it.value.anyOwned)).toString() },
                    { (it.value.minRank > userRank).toString() },
                    { it.value.minRank },
                    { it.value.position }))
                .map { it.key to it.value }
                .toMap()
        }
    }

    /**
     * Carries only the looked-up item id in its message.
     */
    class ItemByCompositeItemNotFoundException(item: Long)
        : RuntimeException("Internal error. Item: $item")
}
