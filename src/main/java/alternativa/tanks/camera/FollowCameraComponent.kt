/*
 * Abstract base for tank camera components: it computes a world-space pivot for the follow camera
 * from the tank's hull and physics state and hands it to the controller. initComponent looks up
 * the controller, hull and physics components on the same entity, then calls the subclass setup.
 * Subclasses call updatePivotPositionInController whenever the pivot should move.
 */
package alternativa.tanks.camera

import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.HullComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.entity.EntityComponent

abstract class FollowCameraComponent : EntityComponent() {

    protected lateinit var controller: FollowCameraController
    protected lateinit var hull: HullComponent
    protected lateinit var tankPhysics: TankPhysicsComponent

    /**
     * Final so the lookups always run, and run before doInitComponent, which can therefore use the
     * three fields.
     */
    final override fun initComponent() {
        controller = entity.getComponent(FollowCameraController::class)
        hull = entity.getComponent(HullComponent::class)
        tankPhysics = entity.getComponent(TankPhysicsComponent::class)

        doInitComponent()
    }

    protected abstract fun doInitComponent()

    protected fun updatePivotPositionInController() {
        val matrix = tankPhysics.interpolatedMatrix
        val mountPoint = hull.turretMountPoint

        // Affine transform of the turret mount point by the interpolated tank matrix, then a lift
        // along world Z; e.g. identity rotation, translation (100, 200, 0) and mount point (0, 0,
        // 80) give (100, 200, 130).
        pivotPosition.run {
            x = matrix.m00 * mountPoint.x + matrix.m01 * mountPoint.y + matrix.m02 * mountPoint.z + matrix.m03
            y = matrix.m10 * mountPoint.x + matrix.m11 * mountPoint.y + matrix.m12 * mountPoint.z + matrix.m13
            z = matrix.m20 * mountPoint.x + matrix.m21 * mountPoint.y + matrix.m22 * mountPoint.z + matrix.m23
            z += PIVOT_Z_OFFSET
        }

        controller.setPivotPosition(pivotPosition)
    }

    companion object {

        /**
         * One scratch vector shared by every instance, so these calls must not run concurrently.
         */
        private val pivotPosition = Vector3()

        const val PIVOT_Z_OFFSET = 50f
    }
}
