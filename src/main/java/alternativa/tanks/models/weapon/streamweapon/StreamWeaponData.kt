/*
 * Immutable energy capacity, rates and millisecond tick interval for a stream weapon.
 */
package alternativa.tanks.models.weapon.streamweapon

class StreamWeaponData(val energyCapacity: Float,
                       val energyDischargeSpeed: Float,
                       val energyRechargeSpeed: Float,
                       val tickIntervalMsec: Int)
