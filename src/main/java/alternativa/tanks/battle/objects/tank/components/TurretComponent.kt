/*
 * Holds the turret descriptor and the turret yaw relative to the hull, with both yaw fields
 * clamped by their setters. It answers GetTurretDirection with the actual direction. It converts
 * the interpolated direction into a world yaw using the tank's interpolated matrix.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.math.clampAngle
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.tanks.entity.EntityComponent
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Contains data and logic associated with turret.
 */
class TurretComponent : EntityComponent() {

    /**
     * These scratch objects are shared by all instances, and each getGlobalDirection call
     * overwrites them.
     */
    companion object {
        private val axisRotation = Matrix3()
        private val combinedMatrix = Matrix3()
        private val up = Vector3()
        private val dir = Vector3()
    }

    /**
     * Turret descriptor. Initialized in [init].
     */
    lateinit var descriptor: TurretDescriptor
        private set

    /**
     * Actual turret direction.
     */
    var turretDirection = 0f
        set(value) {
            field = clampAngle(value)
        }

    /**
     * Interpolated turret direction.
     */
    var interpolatedTurretDirection = 0f
        set(value) {
            field = clampAngle(value)
        }

    private lateinit var tankPhysics: TankPhysicsComponent

    /**
     * Sets the turret descriptor.
     */
    fun init(turretDescriptor: TurretDescriptor) {
        descriptor = turretDescriptor
    }

    override fun initComponent() {
        tankPhysics = entity.get()

        entity.incoming<GetTurretDirection> {
            it.direction = turretDirection
        }
    }

    fun getGlobalDirection(): Float {
        // Negating the yaw makes direction 0 the local +Y axis. For example, a yaw of 0 gives the
        // vector (0, 1, 0).
        val yaw = -interpolatedTurretDirection.toDouble()
        val direction = dir
        direction.init(sin(yaw).toFloat(), cos(yaw).toFloat(), 0f)
        val tankMatrix = tankPhysics.interpolatedMatrix

        // When |m22| falls below 0.3, the local direction is first rotated about the normalized
        // cross of the up axis with Z by 0.3 − |m22|, then transformed. For example, |m22| = 0.1
        // gives a rotation of 0.2.
        val deltaCos = abs(tankMatrix.m22)
        val clearance = 0.3f

        if (deltaCos >= clearance) {
            direction.transform3(tankMatrix)
        } else {
            val angle = clearance - deltaCos
            tankMatrix.getUp(up)
            up.cross(Vector3.Z_AXIS)
            up.normalize()

            axisRotation.init(up, angle)
            combinedMatrix.init(tankMatrix)
            combinedMatrix.append(axisRotation)

            direction.transform(combinedMatrix)
        }
        // The world vector is mapped back to a yaw with the same convention. With an identity
        // matrix and a direction of 0, this returns 0.
        return atan2(-direction.x.toDouble(), direction.y.toDouble()).toFloat()
    }
}
