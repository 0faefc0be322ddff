/*
 * Holds seven numeric parameters of the ricochet weapon as mutable fields. RicochetModelBase
 * registers a protocol codec for this type under its model id.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet

class RicochetCC() {

    var energyCapacity: Float = 0f
    var energyPerShot: Float = 0f
    var energyRechargeSpeed: Float = 0f
    var maxRicochetCount: Int = 0
    var shellRadius: Float = 0f
    var shellSpeed: Float = 0f
    var shotDistance: Float = 0f

    /**
     * Sets all seven fields in one call. The no-argument primary constructor leaves every field at
     * zero.
     */
    constructor(
        energyCapacity: Float,
        energyPerShot: Float,
        energyRechargeSpeed: Float,
        maxRicochetCount: Int,
        shellRadius: Float,
        shellSpeed: Float,
        shotDistance: Float
    ) : this() {
        this.energyCapacity = energyCapacity
        this.energyPerShot = energyPerShot
        this.energyRechargeSpeed = energyRechargeSpeed
        this.maxRicochetCount = maxRicochetCount
        this.shellRadius = shellRadius
        this.shellSpeed = shellSpeed
        this.shotDistance = shotDistance
    }

    /**
     * Builds a one-line dump of every field inside brackets, each followed by a space, for example
     * "maxRicochetCount = 3 ".
     */
    override fun toString() = "RicochetCC ["
            .plus("energyCapacity = $energyCapacity ")
            .plus("energyPerShot = $energyPerShot ")
            .plus("energyRechargeSpeed = $energyRechargeSpeed ")
            .plus("maxRicochetCount = $maxRicochetCount ")
            .plus("shellRadius = $shellRadius ")
            .plus("shellSpeed = $shellSpeed ")
            .plus("shotDistance = $shotDistance ")
            .plus("]")
}
