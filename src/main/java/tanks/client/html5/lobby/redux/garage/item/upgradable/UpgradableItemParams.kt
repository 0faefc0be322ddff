/*
 * Holds an item's upgrade state and derives upgrade prices, durations and speed-up costs from
 * UpgradeParamsData, with percent discounts applied through applyDiscount. create builds an
 * instance from UpgradeParamsCC, with property values sorted by sortIndex. A level's rounded
 * price, times upgradeTimeCoeff, gives its duration. Affordability checks read the user's crystals
 * from the shared redux store on each call.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable

import alternativa.ServiceDelegate

import com.minofen.redux.Store

import kotlin.reflect.KClass

import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.garage.models.item.upgradeable.UpgradeParamsCC
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.UpgradeParamsData

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParams
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService
import tanks.client.html5.lobby.redux.section.User
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams

/**
 * As a data class, equality and copy cover all eight values; endUpgradeTime is an absolute clock
 * time in milliseconds.
 */
data class UpgradableItemParams(
    val itemPropertyParams: ItemPropertyParamsService,
    val properties: List<UpgradableItemPropertyValue> ,
    val currentLevel: Int,
    val upgradeParams: UpgradeParamsData,
    val speedUpDiscount: Int,
    val upgradeDiscount: Int,
    val timeDiscount: Int,
    /**
     * <pre>
     * | -------------------------------- |
     * ^ currentTime                      ^ endUpgradeTime
     * </pre>
     */
    val endUpgradeTime: Long,
) {

    private val user: User
        get() = store.getState().user

    /**
     * Read against the clock on each access, so it turns false once endUpgradeTime passes; 0 is
     * never ahead.
     */
    val isUpgrading: Boolean
        get() = endUpgradeTime > System.currentTimeMillis()

    val levelsCount: Int
        get() = upgradeParams.upgradeLevelsCount

    val isFullUpgraded: Boolean
        get() = currentLevel == levelsCount

    val isCanUpgraded: Boolean
        get() = currentLevel < levelsCount

    /**
     * E.g. a 410 base price with upgradeDiscount 25 gives 410 × 75 / 100 = 307.5, truncated to
     * 307.
     */
    val startUpgradePrice: Int
        get() {
            val priceWithoutDiscount: Int = getStartUpgradePriceForLevelWithoutDiscount(currentLevel)
            return applyDiscount(priceWithoutDiscount.toDouble(), upgradeDiscount)
        }

    /**
     * A single level returns the initial price unrounded, which keeps the formula from dividing by
     * zero. Otherwise price moves linearly from initial (level 0) to final (level levelsCount −
     * 1), and the +5 makes it round to the nearest 10, halves up: initial 105, final 1005, 4
     * levels, level 1 gives 405, then 41.01 after the division, truncated to 41, so 410.
     */
    fun getStartUpgradePriceForLevelWithoutDiscount(level: Int): Int {
        if (levelsCount == 1) {
            return upgradeParams.initialUpgradePrice
        }
        //price = initialPrice + (finalPrice - initialPrice) * i / (levelsCount - 1)
        val price: Double =
            upgradeParams.initialUpgradePrice + (upgradeParams.finalUpgradePrice - upgradeParams.initialUpgradePrice) * level / (levelsCount - 1) + 0.001 + 5
        //Round to a multiple of 10
        return (price / 10 + 0.01).toInt() * 10
    }

    /**
     * Seconds are divided by 60.0, so partial minutes count: 90 s with speedUpCoeff 2 and
     * upgradeTimeCoeff 1 gives round(1.5 × 2 / 1) = 3, plus 0.1, then 3 with no discount.
     */
    fun getSpeedUpPrice(remainingTimeInSec: Int): Int {
        return applyDiscount(
            getSpeedUpPriceWithoutDiscount(
                (remainingTimeInSec / SECONDS_IN_MINUTE).toDouble()
            ), speedUpDiscount
        )
    }

    fun getSpeedUpPriceWithoutDiscount(timeInMinutes: Double): Double {
        return Math.round(timeInMinutes * upgradeParams.speedUpCoeff / upgradeParams.upgradeTimeCoeff) + 0.1
    }

    fun getSpeedUpPriceWithoutDiscount(timeInSec: Int): Int {
        return getSpeedUpPriceWithoutDiscount((timeInSec / SECONDS_IN_MINUTE).toDouble()).toInt()
    }

    val timeInSeconds: Double
        get() = timeInMinutes * SECONDS_IN_MINUTE + 0.1

    /**
     * The discount is applied in seconds, so the result is truncated to whole seconds: 10 base
     * minutes with timeDiscount 30 gives 420 s, i.e. 7.0.
     */
    val timeInMinutes: Double
        get() {
            return applyDiscount(
                getTimeInMinutesForLevelWithoutDiscount(currentLevel) * SECONDS_IN_MINUTE,
                timeDiscount
            ) / SECONDS_IN_MINUTE
        }

    /**
     * Uses the undiscounted, already rounded price: 410 with upgradeTimeCoeff 0.5 gives 205.0,
     * which timeInMinutes reads as minutes.
     */
    fun getTimeInMinutesForLevelWithoutDiscount(level: Int): Double {
        val timeInSeconds: Double = getStartUpgradePriceForLevelWithoutDiscount(level) * upgradeParams.upgradeTimeCoeff
        return Math.round(timeInSeconds).toDouble()
    }

    fun hasSpeedUpDiscount(): Boolean {
        return speedUpDiscount > 0
    }

    fun hasUpgradeDiscount(): Boolean {
        return upgradeDiscount > 0 || timeDiscount > 0
    }

    fun canUpgrade(): Boolean {
        return startUpgradePrice <= user.crystals
    }

    fun canSpeedUpUpgrade(remainingTimeInSec: Int): Boolean {
        // As in canUpgrade, a balance equal to the price is enough.
        return getSpeedUpPrice(remainingTimeInSec) <= user.crystals
    }

    /**
     * discount is a percentage, so 100 yields 0; the 0.001 keeps a product such as 69.99999 from
     * truncating to 69.
     */
    fun applyDiscount(value: Double, discount: Int): Int {
        if (discount == 0) {
            return value.toInt()
        }
        return (value * (100 - discount) / 100 + 0.001).toInt()
    }

    fun getParams(property: UpgradableItemPropertyValue): ItemPropertyParams {
        return itemPropertyParams.getParams(property.property)
    }

    /**
     * Matches by reference (===) and returns the first hit, or null when the property is absent.
     */
    fun getValue(property: ItemGarageProperty): UpgradableItemPropertyValue? {
        for (upgradableProperty: UpgradableItemPropertyValue in properties) {
            if (upgradableProperty.property === property) return upgradableProperty
        }
        return null
    }

    companion object {
        private val SECONDS_IN_MINUTE: Double = 60.0
        /**
         * The cast is unchecked because a KClass cannot carry the TOState type argument; every
         * instance shares this store.
         */
        @Suppress("UNCHECKED_CAST")
        private val store: Store<TOState> by ServiceDelegate(Store::class as KClass<Store<TOState>>, null)
        /**
         * Remaining time becomes an absolute deadline at call time, e.g. 30000 ms left at clock T
         * gives T + 30000; zero or negative remaining time gives 0.
         */
        fun create(
            itemPropertyParams: ItemPropertyParamsService,
            upgradeParamsCC: UpgradeParamsCC,
        ): UpgradableItemParams {
            return UpgradableItemParams(
                itemPropertyParams,
                createProperties(itemPropertyParams, upgradeParamsCC),
                upgradeParamsCC.currentLevel,
                upgradeParamsCC.itemData,
                upgradeParamsCC.speedUpDiscount,
                upgradeParamsCC.upgradeDiscount,
                upgradeParamsCC.timeDiscount,
                if (upgradeParamsCC.remainingTimeInMS > 0) System.currentTimeMillis() + upgradeParamsCC.remainingTimeInMS else 0
            )
        }

        /**
         * Builds one value per property in itemData, each given the item's level count, then sorts
         * them by sortIndex; sortBy is stable, so equal indexes keep their input order.
         */
        private fun createProperties(
            itemPropertyParams: ItemPropertyParamsService,
            upgradeParamsCC: UpgradeParamsCC,
        ): List<UpgradableItemPropertyValue> {
            val properties = ArrayList<UpgradableItemPropertyValue>()
            for (garageProperty: GaragePropertyParams in upgradeParamsCC.itemData.properties) {
                properties.add(
                    UpgradableItemPropertyValue(
                        itemPropertyParams,
                        upgradeParamsCC.itemData.upgradeLevelsCount,
                        garageProperty
                    )
                )
            }
            fun sortIndexOf(propertyValue:UpgradableItemPropertyValue) = itemPropertyParams.getParams(propertyValue.property).sortIndex
            properties.sortBy ( ::sortIndexOf )

            return properties
        }
    }
}
