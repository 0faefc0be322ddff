/*
 * Callbacks that receive the time of a weapon's charging start and finish.
 */
package alternativa.tanks.models.weapons.charging

interface WeaponChargingListener {
    fun handleChargingFinish(time: Int)
    fun handleChargingStart(time: Int)
}
