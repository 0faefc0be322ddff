/*
 * Groups the modifications of one garage item and picks the one to show. Items are sorted by
 * modification index, with a null modification counted as zero. Derived values are fixed at
 * construction from that order and the user in the injected store, so a rank or premium change
 * shows only in a new instance. The next-item and price queries read the user again on each call.
 */
package tanks.client.html5.lobby.redux.garage

import alternativa.di
import com.minofen.redux.Store
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.User

class GarageCompositeItem(nonSorteditems: List<GarageItem>) {
    companion object {
        private val store: Store<TOState> by di()
    }

    init {
        // Throws IllegalStateException on an empty list, which keeps items.first() and current
        // from failing later.
        check(nonSorteditems.isNotEmpty())
    }

    private val user: User
        get() = store.state.user

    val items: List<GarageItem> = nonSorteditems.sortedBy { it.modification?.modificationIndex ?: 0.toByte() }

    val anyOwned: Boolean = items.any { it.owned }

    val anyMounted: Boolean = items.any { it.mounted }

    /**
     * Highest owned, else highest allowed by rank, else lowest; e.g. indices 0,1,2 with 0 and 1
     * owned gives 1.
     */
    val current: GarageItem = items.findLast { it.owned }
        ?: items.findLast { it.minRank <= user.rank }
        ?: items.first()

    val position: Int = current.position

    val minRank: Int = current.minRank

    val maxRank: Int = current.maxRank

    val isAvailableByRank: Boolean = user.rank >= minRank

    val isPremium: Boolean = current.isPremium

    val isAvailableByPremium: Boolean = user.hasPremium || !isPremium

    val viewCategory: ItemViewCategoryEnum = items.first().viewCategory

    val isModificationItem: Boolean = items.size > 1

    /**
     * A new instance recomputes every derived value; an unknown id leaves the items as they were.
     */
    fun update(id: Long, updater: (item: GarageItem) -> GarageItem): GarageCompositeItem {
        return GarageCompositeItem(items.map { if (it.id == id) updater(it) else it })
    }

    val nextAvailableItem: GarageItem? get() {
        if (!anyOwned) {
            return current
        }
        // items are sorted by ascending modificationIndex, so findLast gives the highest modification above the current one that the rank allows
        return items
            .filter { user.rank >= it.minRank }
            .findLast { (it.modification?.modificationIndex ?: 0) > (current.modification?.modificationIndex ?: 0) }
    }

    val nextItem: GarageItem? get() {
        // Falls back to the lowest modification above current, even one the rank does not allow.
        return nextAvailableItem ?: items.find {
            (it.modification?.modificationIndex ?: 0) > (current.modification?.modificationIndex ?: 0)
        }
    }

    fun getPriceForNextModification(discountable: Boolean): Int {
        val nextAvailableItem = this.nextAvailableItem
        // Zero when nothing is next, or when current is fully upgraded and next is exactly one
        // grade up; e.g. current 1 fully upgraded with next 2 gives 0, but next 3 keeps its price.
        return if (nextAvailableItem == null || (current.upgradeableParams.isFullUpgraded && isNextGrade(nextAvailableItem))) {
            0
        } else {
            if (discountable) {
                nextAvailableItem.priceWithDiscount
            } else {
                nextAvailableItem.priceWithoutDiscount
            }
        }
    }

    fun isNextGrade(nextBuyableItem: GarageItem): Boolean =
        (nextBuyableItem.modification?.modificationIndex ?: 0) - (current.modification?.modificationIndex ?: 0) == 1

    fun getPrice(discountable: Boolean): Int {
        return getPriceForNextModification(discountable)
    }

    fun isAvailableGradeByRank(grade: Byte): Boolean {
        val item = items.find { it.modification?.modificationIndex == grade }
        return item?.let { it.minRank <= user.rank } ?: false
    }

    /**
     * Uses the position in the sorted list, not the modification index, and throws when out of
     * range.
     */
    fun getItemByModification(modification: Int) = items[modification]
}
