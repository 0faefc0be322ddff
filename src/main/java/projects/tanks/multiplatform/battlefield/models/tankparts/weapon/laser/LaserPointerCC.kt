/*
 * Holds the laser pointer's constructor data: a fade-in time in milliseconds, two color strings
 * and a local visibility flag. LaserPointerModelBase registers a codec for this type under its
 * model id.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser

open class LaserPointerCC {
    var fadeInTimeMs = 0
    /**
     * Both colors are lateinit, so reading one after the no-argument constructor, before it is
     * assigned, throws UninitializedPropertyAccessException.
     */
    lateinit var laserPointerBlueColor: String
    lateinit var laserPointerRedColor: String
    var locallyVisible = false

    constructor()
    constructor(fadeInTimeMs: Int, laserPointerBlueColor: String, laserPointerRedColor: String, locallyVisible: Boolean) {
        this.fadeInTimeMs = fadeInTimeMs
        this.laserPointerBlueColor = laserPointerBlueColor
        this.laserPointerRedColor = laserPointerRedColor
        this.locallyVisible = locallyVisible
    }

    override fun toString(): String {
        var result = "LaserPointerCC [fadeInTimeMs = $fadeInTimeMs "
        result += "laserPointerBlueColor = $laserPointerBlueColor "
        result += "laserPointerRedColor = $laserPointerRedColor "
        result += "locallyVisible = $locallyVisible "
        result += "]"
        return result
    }
}
