/*
 * Carries the launch parameters of a shell through a single reusable instance.
 */
package alternativa.tanks.battle.weapons.raycastshell.messages

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.entity.EntityMessage

class InitShellMessage(
        var shellId: Int,
        val barrelOrigin: Vector3,
        val muzzlePosition: Vector3,
        val direction: Vector3,
        var speed: Float,
        var maxDistance: Float,
        var radius: Float,
        var shooterBody: Body?
) : EntityMessage, AutoCloseable {

    /**
     * Drops the shooter body reference so the cached message doesn't hold it after use.
     */
    override fun close() {
        shooterBody = null
    }

    companion object {
        private val cached = InitShellMessage(0, Vector3(), Vector3(), Vector3(), 0.0f, 0.0f, 1.0f, null)

        /**
         * Overwrites and returns the one shared message, so any earlier reference sees the new
         * values; the vectors are copied into the message's own vectors, while shooterBody is kept
         * by reference.
         */
        fun get(
            shellId: Int,
            barrelOrigin: Vector3,
            muzzlePosition: Vector3,
            direction: Vector3,
            speed: Float,
            maxDistance: Float,
            radius: Float,
            shooterBody: Body
        ): InitShellMessage {
            cached.shellId = shellId
            cached.barrelOrigin.init(barrelOrigin)
            cached.muzzlePosition.init(muzzlePosition)
            cached.direction.init(direction)
            cached.speed = speed
            cached.maxDistance = maxDistance
            cached.radius = radius
            cached.shooterBody = shooterBody
            return cached
        }
    }
}
