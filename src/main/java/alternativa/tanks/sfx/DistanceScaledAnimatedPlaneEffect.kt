/*
 * Animated plane effect that grows its scale while it is far from the camera, by adding a share of
 * the camera distance each frame once the base animation's play has succeeded.
 */
package alternativa.tanks.sfx

import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool

class DistanceScaledAnimatedPlaneEffect(pool: Pool) : AnimatedPlaneEffect(pool) {
    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        if (super.play(timeDeltaMs, camera)) {
            planePosition.init(plane.x, plane.y, plane.z)
            val distance = camera.position.distance(planePosition)
            if (distance > MIN_DISTANCE) {
                // Example: at distance 5000 the scale grows by 1.0 on this frame; at 3000 or
                // closer it is left unchanged.
                scale += distance * SCALE_COEFFICIENT
            }
            return true
        }
        return false
    }

    companion object {
        private const val MIN_DISTANCE = 3e3f
        private const val SCALE_COEFFICIENT = 2.0E-4f
        /**
         * One scratch vector shared by every instance, used only inside play.
         */
        private val planePosition = Vector3()

    }
}
