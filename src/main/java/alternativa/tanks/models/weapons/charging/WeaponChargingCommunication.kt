package alternativa.tanks.models.weapons.charging

/**
 * Tells the server when a charging weapon (striker salvo, artillery) starts and ends its charge.
 */
interface WeaponChargingCommunication {
    fun startCharging(time: Int)

    fun finishCharging(time: Int)
}
