/*
 * Detects when a body enters or leaves a zone that is a vertical cylinder around center in XY,
 * with a line-of-sight check from a point visitorHeight above center to the ground beneath the
 * body. The enter or leave callback fires only when the state changes, so repeated checks while
 * inside call nothing.
 */
package alternativa.tanks.battle.triggers

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.CollisionDetector
import alternativa.physics.collision.types.RayHit

class ZoneTrigger(
        val center : Vector3,
        radius : Float,
        val visitorHeight : Float,
        val collisionDetector: CollisionDetector,
        val onEnterZone: () -> Unit,
        val onLeaveZone: () -> Unit) : Trigger {

    companion object {
        /**
         * One RayHit is shared by every instance and reused by both raycasts.
         */
        private val rayHit = RayHit()
    }

    private var inZone = false

    /**
     * Squared so the distance test needs no square root: radius 5 gives 25, so a body 4 units away
     * in XY passes because 16 <= 25.
     */
    private var radiusSquared = radius * radius;

    fun reset() {
        inZone = false
    }

    override fun checkTrigger(body: Body) {
        val position = body.state.position
        val isInZone = position.squaredDistanceXY(center) <= radiusSquared && isGroundPointInCapturingZone(position)
        if (inZone != isInZone) {
            inZone = isInZone
            (if (inZone) onEnterZone else onLeaveZone).invoke()
        }
    }

    private fun isGroundPointInCapturingZone(tankPosition: Vector3): Boolean {
        val zonePointInAir = Vector3(center.x, center.y, center.z + visitorHeight)
        if (collisionDetector.raycastStatic(tankPosition, Vector3.DOWN, 10000000000f, 16, rayHit)) {
            // The ground point is lifted slightly so the second ray does not end on the same
            // surface it is aimed at.
            rayHit.position.z += 0.1f
            val did = collisionDetector.raycastStatic(
                    zonePointInAir, rayHit.position.subtract(zonePointInAir), 1f, 16, rayHit)
            rayHit.clear()
            // Any static hit between the raised center point and the ground point means the zone
            // is blocked from the body, so it counts as outside; with no ground found below, the
            // result is also outside.
            return !did
        }
        return false
    }
}
