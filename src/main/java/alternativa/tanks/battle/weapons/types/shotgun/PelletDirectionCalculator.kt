package alternativa.tanks.battle.weapons.types.shotgun

import alternativa.math.Matrix3
import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Spreads a shot's pellets over the shotgun's cone, coneHorizontalAngle wide and
 * coneVerticalAngle high around the shot direction. The pattern is fixed (a sunflower spiral
 * filling the cone's ellipse evenly), so the targeting and the pellet trails of one shot agree;
 * the first pellet lies next to the shot direction.
 */
class PelletDirectionCalculator(params: ShotGunAimingCC) {

    /**
     * Elevation and sideways angle of each pellet, in radians.
     */
    private val elevations = FloatArray(params.pelletCount)
    private val sideAngles = FloatArray(params.pelletCount)
    private val matrix = Matrix3()
    private val upAxis = Vector3()
    private val elevated = Vector3()

    init {
        val count = params.pelletCount
        for (i in 0 until count) {
            val radius = sqrt((i + 0.5f) / count)
            val angle = i * GOLDEN_ANGLE
            elevations[i] = radius * sin(angle) * params.coneVerticalAngle / 2
            sideAngles[i] = radius * cos(angle) * params.coneHorizontalAngle / 2
        }
    }

    /**
     * One new unit vector per pellet: the direction raised about elevationAxis, then turned about
     * the axis square to both.
     */
    fun getDirections(elevationAxis: Vector3, direction: Vector3): List<Vector3> {
        upAxis.cross(elevationAxis, direction).normalize()
        return List(elevations.size) { i ->
            matrix.init(elevationAxis, elevations[i])
            elevated.transformBy(matrix, direction)
            matrix.init(upAxis, sideAngles[i])
            Vector3().transformBy(matrix, elevated).normalize()
        }
    }

    companion object {
        private val GOLDEN_ANGLE = (Math.PI * (3 - sqrt(5.0))).toFloat()
    }
}
