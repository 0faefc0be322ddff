/*
 * Mutable holder for the shotgun cone angles and pellet count. The no-argument constructor leaves
 * all three values at zero.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming

open class ShotGunAimingCC {

    var coneHorizontalAngle: Float = 0.0f
    var coneVerticalAngle: Float = 0.0f
    var pelletCount: Int = 0

    constructor()

    constructor(
        coneHorizontalAngle: Float,
        coneVerticalAngle: Float,
        pelletCount: Int
    ) : this() {
        this.coneHorizontalAngle = coneHorizontalAngle
        this.coneVerticalAngle = coneVerticalAngle
        this.pelletCount = pelletCount
    }

    /**
     * With the values 0.5f, 0.25f and 8, this returns "ShotGunAimingCC [coneHorizontalAngle = 0.5
     * coneVerticalAngle = 0.25 pelletCount = 8 ]", which keeps a space before the closing bracket.
     */
    override fun toString(): String {
        var res = "ShotGunAimingCC [coneHorizontalAngle = ${this.coneHorizontalAngle} "
        res = "${res}coneVerticalAngle = ${this.coneVerticalAngle} "
        res = "${res}pelletCount = ${this.pelletCount} "
        res = "$res]"
        return res
    }

}
