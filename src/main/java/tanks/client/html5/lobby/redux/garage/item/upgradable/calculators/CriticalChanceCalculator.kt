/*
 * Turns three linear per-level inputs into an average critical chance, scaled by the multiplier
 * looked up for the item's property. The inputs are the chance after a crit, its growth per hit
 * and its cap.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.calculators

import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.PropertyData

import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService

open class CriticalChanceCalculator(propertyParamsService : ItemPropertyParamsService, levelsCount : Int, data : GaragePropertyParams) : BasePropertyCalculator(data.precision), PropertyCalculator, PropertyValueCalculator {
    private val data: GaragePropertyParams

    private val multiplier : Double

    private val afterCrit : LinearPropertyValueCalculator

    private val deltaCrit : LinearPropertyValueCalculator

    private val maxCrit : LinearPropertyValueCalculator

    init {
        this.data = data
        // The service supplies only the multiplier. The three linear inputs read their end values
        // from data.properties.
        val propertyParams = propertyParamsService.getParams(this.data.property)
        multiplier = propertyParams.multiplier
        afterCrit = createPropertyCalculator(ItemProperty.AFTER_CRIT_CRITICAL_HIT_CHANCE, levelsCount)
        deltaCrit = createPropertyCalculator(ItemProperty.CRITICAL_CHANCE_DELTA, levelsCount)
        maxCrit = createPropertyCalculator(ItemProperty.MAX_CRITICAL_HIT_CHANCE, levelsCount)
        // Fills the base delegate with this object. Because calculate is overridden, values come
        // from the loop below.
        calculator = this
    }

    override fun getNumberValue(level: Int): Double {
        return calculate(level)
    }

    // Average critical chance: reciprocal of the expected number of hits until a critical hit,
    // where the chance grows by delta per hit until it exceeds the maximum.
    override fun calculate(level: Int): Double {
        var curr = afterCrit.getNumberValue(level)
        val delta = deltaCrit.getNumberValue(level)
        val max = maxCrit.getNumberValue(level)
        var result = 0.0
        var currProb = 1.0
        var i = 1
        // Each pass adds i times the chance that the first crit lands on hit i, then raises the
        // chance by delta. Negative chances count as zero.
        while (curr <= max) {
            val prob = Math.max(curr, 0.0)
            result += currProb * prob * i
            currProb *= 1 - prob
            curr += delta
            i += 1
        }

        // Any probability left after the rising hits is charged 1/max further hits at the cap. For
        // example, 0.5 with delta 0.5 and max 1 gives 1.5 expected hits, so the result is 0.667
        // times multiplier.
        result += (i - 1 + 1 / max) * currProb
        return 1 / result * multiplier
    }

    fun createPropertyCalculator(property : ItemProperty, levelsCount : Int) : LinearPropertyValueCalculator {
        var data = getPropertyData(property)

        return LinearPropertyValueCalculator(data.initialValue.toDouble(), data.finalValue.toDouble(), levelsCount)
    }

    open fun getPropertyData(property : ItemProperty) : PropertyData {
        // first() throws NoSuchElementException when the property is absent. With duplicates, the
        // first match wins.
        return data.properties.filter { x -> x.property == property }.first()
    }
}
