/*
 * GarageItem is an immutable snapshot of one garage item for the lobby UI, built by create from a
 * GarageItemObject, an ItemPropertyParamsService and the set of depot groups. Price, discount
 * percent and base id are derived once when the object is built. The rank and premium checks
 * instead read the current user from a shared Redux store on every call, so they follow the
 * store's latest state. Discount times given as relative seconds are turned into absolute epoch
 * milliseconds from a single clock read in create.
 */
package tanks.client.html5.lobby.redux.garage

import alternativa.ServiceDelegate
import alternativa.resources.types.ImageResource
import com.minofen.redux.Store
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.ItemPersonalDiscountCC
import projects.tanks.multiplatform.garage.models.item.modification.ModificationCC
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperties
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.UpgradeParamsData
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.item.upgradable.UpgradableItemParams
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService
import tanks.client.html5.lobby.redux.section.User

/**
 * Only these constructor fields take part in equals, hashCode and copy; the values derived in the
 * body are recomputed for each new instance.
 */
data class GarageItem(
        val id: Long,
        val name: String,
        val category: ItemCategoryEnum,
        val viewCategory: ItemViewCategoryEnum,
        val priceWithoutDiscount: Int,
        val isDroppableGold: Boolean,
        val description: String,
        val preview: ImageResource,
        val isPremium: Boolean,
        val owned: Boolean,
        val mountable: Boolean,
        val mounted: Boolean,
        val mountIndex: Int,
        val position: Int,
        val minRank: Int,
        val maxRank: Int,
        val discount: Discount,
        val modification: ModificationCC?,
        val properties: List<ItemProperty>,
        val upgradeableParams: UpgradableItemParams,
        val count: Int,
        val kit: Kit?,
        val countable: Boolean,
        val deviceSale: Boolean,
        val devicesAvailable: Boolean,
        val devicePreview: ImageResource?,
        val relativeProperties: Map<RelativeProperties, Int>,
        val buyable: Boolean,
        val availableSkins: List<Long>,
        val availableShotSkins: List<Long>,
        val mountedSkin: Long?,
        val mountedShotSkin: Long?,
        val group: Int?
) {

    /**
     * A modification points to its base item, and an item with no modification is its own base.
     */
    val baseId: Long = modification?.baseItemId ?: id

    /**
     * Computed once at construction, with the fraction truncated: 999 at a 33 percent discount
     * gives 999*67/100 = 669.33, stored as 669.
     */
    val priceWithDiscount: Int = (priceWithoutDiscount * (100f - discount.currentDiscount) / 100f).toInt()

    /**
     * Truncates any fractional percent, so 12.7 becomes 12.
     */
    val discountPercent: Int = discount.currentDiscount.toInt()

    /**
     * The result is amount times the unit price, so 3 units at a discounted price of 750 cost
     * 2250.
     */
    internal fun getPrice(amount: Int, discounted: Boolean = false) = amount * if (discounted) priceWithDiscount else priceWithoutDiscount

    /**
     * The user is read from the store on each access rather than cached, so rank and premium
     * checks always see the current user.
     */
    private val user: User
        get() = store.state.user

    /**
     * Both rank bounds are inclusive.
     */
    fun isAvailableByRank(): Boolean {
        val rank = user.normalizedRank
        return minRank <= rank && maxRank >= rank
    }

    /**
     * A non-premium item passes whatever the user's status is, while a premium item needs a
     * premium user.
     */
    fun isAvailableByPremium() = user.hasPremium || isPremium.not()

    fun isAvailable() = isAvailableByRank() && isAvailableByPremium()

    fun isKit() = kit != null

    // The modification suffix is shown only for items that have upgradeable properties
    val fullName: String by lazy {
        // With modificationIndex 2 the suffix is " M2", and an item without a modification gets no
        // suffix.
        val modPart = modification?.let { " M${it.modificationIndex}" } ?: ""
        name + (if (upgradeableParams.properties.isEmpty()) "" else modPart)
    }

    companion object {
        /**
         * This single store is shared by every GarageItem instance.
         */
        private val store by ServiceDelegate<Store<TOState>>()
        /**
         * All-zero upgrade data used to build the shared stub below.
         */
        private val upgradeParamsDataStub = UpgradeParamsData(
                finalUpgradePrice = 0,
                initialUpgradePrice = 0,
                properties = emptyList(),
                speedUpCoeff = 0.0,
                upgradeLevelsCount = 0,
                upgradeTimeCoeff = 0.0
        )
        // Used for items that come without upgrade params
        private val upgradeableParamsStub = UpgradableItemParams(object : ItemPropertyParamsService {
            // Calling this throws NotImplementedError, so the stub only works where no property
            // parameters are looked up.
            override fun getParams(property: ItemGarageProperty) = TODO()
        }, emptyList(), 0, upgradeParamsDataStub, 0, 0, 0, 0)

        /**
         * owned defaults to mounted. Both name and description go through !!, so a missing one
         * throws NullPointerException. Properties are sorted by their params' sortIndex. count is
         * forced to 0 when the item is not owned.
         */
        fun create(itemPropertyParams: ItemPropertyParamsService, itemObject: GarageItemObject, mounted: Boolean = false, owned: Boolean = mounted, depotGroups: Set<Int>): GarageItem {
            // group is kept only when the grouped flag is set, and is null otherwise.
            val group = itemObject.grouped?.let { if (it.grouped) it.group else null }
            // An item whose group is already in depotGroups cannot be bought. A null group is
            // never in the set, so it does not block buying.
            val isBuyable = itemObject.buyable.buyable && !depotGroups.contains(group)
            return GarageItem(
                    id = itemObject.id,
                    buyable = isBuyable,
                    name = itemObject.description.name!!,
                    description = itemObject.description.description!!,
                    priceWithoutDiscount = itemObject.buyable.priceWithoutDiscount,
                    isDroppableGold = itemObject.isDroppableGold,
                    viewCategory = itemObject.itemViewCategory.category,
                    preview = itemObject.item.preview,
                    mountable = isMountableCategory(itemObject.itemCategory.category),
                    mounted = mounted,
                    owned = owned,
                    position = itemObject.item.position,
                    minRank = itemObject.item.minRank,
                    maxRank = itemObject.item.maxRank,
                    isPremium = itemObject.isPremium,
                    discount = getDiscount(itemObject.id, itemObject.discount, itemObject.personalDiscount, isBuyable),
                    modification = itemObject.modification,
                    properties = itemObject.properties?.properties?.map { ItemProperty(itemPropertyParams.getParams(it.property), it.value) }?.sortedBy { it.params.sortIndex } ?: emptyList(),
                    upgradeableParams = itemObject.upgradeableParams?.let { UpgradableItemParams.create(itemPropertyParams, it) } ?: upgradeableParamsStub,
                    count = if (owned) itemObject.count else 0,
                    kit = itemObject.kit,
                    relativeProperties = itemObject.relativeProperties?.properties?.associate { it.property to it.value } ?: emptyMap(),
                    countable = itemObject.countable,
                    devicesAvailable = itemObject.devices?.devicesAvailable ?: false,
                    devicePreview = itemObject.devices?.preview,
                    deviceSale = itemObject.devices?.sale ?: false,
                    category = itemObject.itemCategory.category,
                    mountIndex = itemObject.mountIndex,
                    availableSkins = itemObject.availableSkins,
                    availableShotSkins = itemObject.availableShotSkins,
                    mountedSkin = itemObject.mountedSkin,
                    mountedShotSkin = itemObject.mountedShotSkin,
                    group = group
            )
        }

        /**
         * Only weapons, armor, paints and drones can be mounted.
         */
        private fun isMountableCategory(category: ItemCategoryEnum) = when (category) {
            ItemCategoryEnum.WEAPON, ItemCategoryEnum.ARMOR, ItemCategoryEnum.PAINT, ItemCategoryEnum.DRONE -> true
            else -> false
        }

        private fun getDiscount(id: Long, discount: DiscountCC, personalDiscount: ItemPersonalDiscountCC, isBuyable: Boolean): Discount {
            // One clock read is shared by every timestamp, so all deadlines have the same base
            // time.
            val currentTimeMillis = System.currentTimeMillis()
            // timeLeft gets a deadline only for 1 up to Int.MAX_VALUE−1 seconds; 60 seconds at
            // time t gives t+60000, while 0, negative values and Int.MAX_VALUE give 0. Multiplying
            // by 1000L keeps the result in Long and avoids Int overflow.
            return Discount(
                    itemId = id,
                    discount = discount.discount,
                    timeLeft = if (discount.timeLeftInSeconds in 1 until Int.MAX_VALUE) currentTimeMillis + discount.timeLeftInSeconds * 1000L else 0L,
                    timeStart = if (discount.timeToStartInSeconds > 0) currentTimeMillis + discount.timeToStartInSeconds * 1000L else 0L,
                    personalDiscounts = personalDiscount.discounts.map { PersonalDiscountData(it.discountForPercent.toFloat(), currentTimeMillis + it.duration * 1000L) },
                    isBuyable = isBuyable)
        }
    }

    /**
     * The receiver is the skin being tested, and the argument is the item whose mounted skin or
     * shot skin is compared with this id.
     */
    fun isMountedSkin(item: GarageItem) = item.mountedSkin == this.id || item.mountedShotSkin == this.id


}
