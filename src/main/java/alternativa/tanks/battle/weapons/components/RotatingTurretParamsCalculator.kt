/*
 * Builds the world-space frame of a rotating turret for the current interpolated physics state and
 * derives firing points from it. calculateInterpolatedMatrix places the turret at the hull mount
 * point, turns it about the vertical axis and appends the tank's interpolated matrix. Every public
 * world-space accessor calls it first, because the barrel and laser caches are keyed to its
 * counter. Barrel and laser params are computed lazily into reused GlobalGunParams objects. They
 * are recomputed only when the physics counter moves or another barrel is asked for, while the
 * local-space getters read the same descriptor points with no transform.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.HullComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams

class RotatingTurretParamsCalculator : EntityComponent(), GunParamsCalculator {
    /**
     * Last physics interpolationCounter for which the matrix was built; -1 marks nothing cached
     * yet.
     */
    private var matrixInterpolationCounter = -1
    private var laserInterpolationCounter = -1
    /**
     * Barrel whose values barrelParams currently holds; -1 forces the next getBarrelParams call to
     * recompute.
     */
    private var lastBarrelIndex: Byte = -1
    private lateinit var hull: HullComponent
    private lateinit var turret: TurretComponent
    private lateinit var tankPhysicsComponent: TankPhysicsComponent
    private val interpolatedTurretMatrix = Matrix4()
    /**
     * One shared result for every barrel: a call for another barrel overwrites what an earlier
     * call returned, so callers should read or copy the values before asking again.
     */
    private val barrelParams = GlobalGunParams()
    private val laserGunParams = GlobalGunParams()

    override fun initComponent() {
        hull = entity.getComponent(HullComponent::class)
        turret = entity.getComponent(TurretComponent::class)
        tankPhysicsComponent = entity.getComponent(TankPhysicsComponent::class)
    }

    /**
     * Returns the cached matrix itself, so a later refresh changes what a caller is holding.
     */
    override val interpolatedMatrix: Matrix4
        get() {
            calculateInterpolatedMatrix()
            return interpolatedTurretMatrix
        }

    override fun getBarrelParams(barrelIndex: Byte): GlobalGunParams {
        // Must run before calculateBarrelParams, because it resets lastBarrelIndex when the pose
        // changes; without that reset, stale params for the same barrel would be returned.
        calculateInterpolatedMatrix()
        calculateBarrelParams(barrelIndex)
        return barrelParams
    }

    /**
     * Works like getBarrelParams but for the descriptor's laser point, and is recomputed at most
     * once per matrix refresh.
     */
    override val laserParams: GlobalGunParams get() {
        calculateInterpolatedMatrix()
        calculateLaserParams()
        return laserGunParams
    }

    override fun getLocalMuzzlePosition(barrelIndex: Byte, result: Vector3) {
        result.init(turret.descriptor.muzzles[barrelIndex.toInt()])
    }

    override fun getLocalBarrelOrigin(barrelIndex: Byte, result: Vector3) {
        // Zeroing y gives the same origin that calculateBarrelParams computes, before the world
        // transform; for example, muzzle (0, 150, 40) gives (0, 0, 40).
        result.init(turret.descriptor.muzzles[barrelIndex.toInt()])
        result.y = 0f
    }

    override fun getLocalLaserPosition(result: Vector3) {
        result.init(turret.descriptor.laserPoint)
    }

    private fun calculateInterpolatedMatrix() {
        // Comparing against the physics counter means the matrix is rebuilt at most once per
        // interpolation step, however many accessors run.
        if (matrixInterpolationCounter != tankPhysicsComponent.interpolationCounter) {
            matrixInterpolationCounter = tankPhysicsComponent.interpolationCounter
            // the cached barrel params are stale once the matrix changes
            lastBarrelIndex = (-1).toByte()
            interpolatedTurretMatrix.setPosition(hull.turretMountPoint)
            // upAxis is +Z, so the turret direction acts as a rotation about the local vertical.
            interpolatedTurretMatrix.setRotation(upAxis, turret.interpolatedTurretDirection)
            // Appending the tank's interpolated matrix carries the mount offset and turret
            // rotation into world space.
            interpolatedTurretMatrix.append(tankPhysicsComponent.interpolatedMatrix)
        }
    }

    private fun calculateBarrelParams(barrelIndex: Byte) {
        if (lastBarrelIndex != barrelIndex) {
            lastBarrelIndex = barrelIndex
            // Axis 0 of the turret matrix becomes the elevation axis and axis 1 the firing
            // direction, so the turret's local Y axis points along the barrel.
            interpolatedTurretMatrix.getAxis(0, barrelParams.elevationAxis)
            interpolatedTurretMatrix.getAxis(1, barrelParams.direction)
            scratchPosition.init(turret.descriptor.muzzles[barrelIndex.toInt()])
            val muzzlePosition = barrelParams.muzzlePosition
            // Inline affine transform of the local muzzle point by the rotation and translation
            // parts of the turret matrix.
            muzzlePosition.x = interpolatedTurretMatrix.m00 * scratchPosition.x + interpolatedTurretMatrix.m01 * scratchPosition.y + interpolatedTurretMatrix.m02 * scratchPosition.z + interpolatedTurretMatrix.m03
            muzzlePosition.y = interpolatedTurretMatrix.m10 * scratchPosition.x + interpolatedTurretMatrix.m11 * scratchPosition.y + interpolatedTurretMatrix.m12 * scratchPosition.z + interpolatedTurretMatrix.m13
            muzzlePosition.z = interpolatedTurretMatrix.m20 * scratchPosition.x + interpolatedTurretMatrix.m21 * scratchPosition.y + interpolatedTurretMatrix.m22 * scratchPosition.z + interpolatedTurretMatrix.m23
            // Dropping y before the second transform moves the barrel origin back along the firing
            // axis onto the turret's local XZ plane.
            scratchPosition.y = 0f
            val barrelOrigin = barrelParams.barrelOrigin
            barrelOrigin.x = interpolatedTurretMatrix.m00 * scratchPosition.x + interpolatedTurretMatrix.m01 * scratchPosition.y + interpolatedTurretMatrix.m02 * scratchPosition.z + interpolatedTurretMatrix.m03
            barrelOrigin.y = interpolatedTurretMatrix.m10 * scratchPosition.x + interpolatedTurretMatrix.m11 * scratchPosition.y + interpolatedTurretMatrix.m12 * scratchPosition.z + interpolatedTurretMatrix.m13
            barrelOrigin.z = interpolatedTurretMatrix.m20 * scratchPosition.x + interpolatedTurretMatrix.m21 * scratchPosition.y + interpolatedTurretMatrix.m22 * scratchPosition.z + interpolatedTurretMatrix.m23
        }
    }

    private fun calculateLaserParams() {
        // Keyed to matrixInterpolationCounter, which is current because laserParams rebuilds the
        // matrix first; the laser has a single point, so no index check is needed.
        if (laserInterpolationCounter != matrixInterpolationCounter) {
            laserInterpolationCounter = matrixInterpolationCounter
            interpolatedTurretMatrix.getAxis(0, laserGunParams.elevationAxis)
            interpolatedTurretMatrix.getAxis(1, laserGunParams.direction)
            // For example, a laser point (0, 120, 30) gives a world muzzle from that point and a
            // world origin from local (0, 110, 30).
            scratchPosition.init(turret.descriptor.laserPoint)
            val muzzlePosition = laserGunParams.muzzlePosition
            muzzlePosition.x = interpolatedTurretMatrix.m00 * scratchPosition.x + interpolatedTurretMatrix.m01 * scratchPosition.y + interpolatedTurretMatrix.m02 * scratchPosition.z + interpolatedTurretMatrix.m03
            muzzlePosition.y = interpolatedTurretMatrix.m10 * scratchPosition.x + interpolatedTurretMatrix.m11 * scratchPosition.y + interpolatedTurretMatrix.m12 * scratchPosition.z + interpolatedTurretMatrix.m13
            muzzlePosition.z = interpolatedTurretMatrix.m20 * scratchPosition.x + interpolatedTurretMatrix.m21 * scratchPosition.y + interpolatedTurretMatrix.m22 * scratchPosition.z + interpolatedTurretMatrix.m23
            // the laser origin lies 10 units behind the laser point
            scratchPosition.y -= 10f
            val barrelOrigin = laserGunParams.barrelOrigin
            barrelOrigin.x = interpolatedTurretMatrix.m00 * scratchPosition.x + interpolatedTurretMatrix.m01 * scratchPosition.y + interpolatedTurretMatrix.m02 * scratchPosition.z + interpolatedTurretMatrix.m03
            barrelOrigin.y = interpolatedTurretMatrix.m10 * scratchPosition.x + interpolatedTurretMatrix.m11 * scratchPosition.y + interpolatedTurretMatrix.m12 * scratchPosition.z + interpolatedTurretMatrix.m13
            barrelOrigin.z = interpolatedTurretMatrix.m20 * scratchPosition.x + interpolatedTurretMatrix.m21 * scratchPosition.y + interpolatedTurretMatrix.m22 * scratchPosition.z + interpolatedTurretMatrix.m23
        }
    }

    companion object {
        /**
         * Shared by every instance; each calculation overwrites it fully before reading it, so it
         * carries no state between calls.
         */
        private val scratchPosition = Vector3()
        private val upAxis = Vector3(0f, 0f, 1f)
    }
}
