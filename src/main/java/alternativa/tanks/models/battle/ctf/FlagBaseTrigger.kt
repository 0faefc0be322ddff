package alternativa.tanks.models.battle.ctf

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.CollisionDetector
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.triggers.Trigger

class FlagBaseTrigger(
        center: Vector3,
        radius: Float,
        private val flagBaseTriggerListener: FlagBaseTriggerListener,
        private val collisionDetector: CollisionDetector) : Trigger {
    private var inZone = false
    private val center = center.clone()
    /**
     * Distances are compared squared, so no square root is needed.
     */
    private val radiusSquared = radius * radius

    fun reset() {
        inZone = false
    }

    override fun checkTrigger(body: Body) {
        // The sphere and ground tests toggle the inZone flag, so one call raises at most one event.
        checkMineRestrictionZone(body)
    }

    private fun checkMineRestrictionZone(body: Body) {
        val position = body.state.position
        // Horizontal distance plus height, a sphere around the base; the ray tests settle the ground.
        val dz = position.z - center.z
        val squaredDistance = position.squaredDistanceXY(center) + dz * dz
        if (inZone) {
            if (squaredDistance > radiusSquared || !isGroundPointInCapturingZone(position)) {
                inZone = false
                flagBaseTriggerListener.onLeaveFlagBaseZone(body)
            }
        } else if (squaredDistance <= radiusSquared && isGroundPointInCapturingZone(position)) {
            inZone = true
            flagBaseTriggerListener.onEnterFlagBaseZone(body)
        }
    }

    // The ground point under the tank counts only if nothing static blocks the line to it from above the base
    private fun isGroundPointInCapturingZone(tankPosition: Vector3): Boolean {
        val visorPoint = Vector3(center.x, center.y, center.z + FLAG_VISOR_HEIGHT)
        // The ground under the tank is found by casting straight down. With no ground hit, the
        // tank counts as outside.
        if (collisionDetector.raycastStatic(tankPosition, Vector3.DOWN, 1e10f, 16, rayHit)) {
            val groundPoint = rayHit.position
            // Lifting the point slightly keeps the second ray from hitting the surface it was
            // found on.
            groundPoint.z = groundPoint.z + 0.1f
            val groundPointToVisorPoint = groundPoint.subtract(visorPoint)
            // Max distance 1 with an unnormalized direction covers just the span from visor point
            // to ground point.
            val result = !collisionDetector.raycastStatic(visorPoint, groundPointToVisorPoint, 1f, 16, rayHit)
            rayHit.clear()
            return result
        }
        return false
    }

    companion object {
        /**
         * One hit buffer shared by all triggers, cleared after each use.
         */
        private val rayHit = RayHit()
        private const val FLAG_VISOR_HEIGHT = 250f
    }
}
