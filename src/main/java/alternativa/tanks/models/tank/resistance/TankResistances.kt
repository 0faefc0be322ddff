package alternativa.tanks.models.tank.resistance

import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistance

/**
 * The tank's resistances to each kind of damage.
 */
interface TankResistances {
    fun getResistances(): List<TankResistance>
}
