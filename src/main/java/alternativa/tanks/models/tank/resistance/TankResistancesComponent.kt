/*
 * Maps each resistance property to its integer percentage, and on demand returns the percentage
 * for whichever property the supplied lookup currently gives for the local tank.
 */
package alternativa.tanks.models.tank.resistance

import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistance
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class TankResistancesComponent(
        resistances: List<TankResistance>,
        private val getResistanceForLocalTank: () -> ItemProperty?
) {

    private val resistancesToValue: MutableMap<ItemProperty, Int> = HashMap()

    init {
        // If two entries share a property, the later one overwrites the earlier.
        resistances.forEach { resistance -> resistancesToValue[resistance.resistanceProperty] = resistance.resistanceInPercent.toInt() }
    }

    /**
     * Returns 0 when the lookup yields null or a property that has no entry in the map.
     */
    fun getResistance(): Int {
        getResistanceForLocalTank()
                ?.let { resistancesToValue[it] }
                ?.let { return it }
        return 0
    }

}
