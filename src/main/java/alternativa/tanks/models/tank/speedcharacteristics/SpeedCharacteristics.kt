package alternativa.tanks.models.tank.speedcharacteristics

/**
 * The tank's current speed limits as the server specified them.
 */
interface SpeedCharacteristics {

    fun getMaxTurretTurnSpeed(): Float

    fun getMaxHullTurnSpeed(): Float

    /**
     * The current turret rotation speed over the base one.
     */
    fun getTurretRotationCoefficient(): Float
}
