/*
 * Reports a raycast shell hit through one reused instance and turns it on demand into a tank or
 * static hit message.
 */
package alternativa.tanks.battle.weapons.raycastshell.messages

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.isTargetHit
import alternativa.tanks.battle.weapons.messages.HitMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.EntityMessage

class RaycastShellHitMessage(
        var rayHit: RayHit,
        val hitDirection: Vector3,
        var trajectoryLength: Float,
        var shellDestroyed: Boolean
) : EntityMessage, AutoCloseable {

    override fun close() {
        // Replaces the hit with a fresh RayHit so the cached message no longer refers to the last
        // one.
        rayHit = RayHit()
    }

    val hitMessage: HitMessage
        get() = if (rayHit.isTargetHit) {
            TankHitMessage.get(rayHit, hitDirection, trajectoryLength)
        } else {
            StaticHitMessage.get(rayHit, hitDirection, trajectoryLength)
        }

    companion object {
        private val cached = RaycastShellHitMessage(RayHit(), Vector3(), 0.0f, false)

        /**
         * rayHit is stored by reference while hitDirection is copied, and shellDestroyed is reset
         * to false on each call.
         */
        fun get(rayHit: RayHit, hitDirection: Vector3, trajectoryLength: Float): RaycastShellHitMessage {
            cached.rayHit = rayHit
            cached.hitDirection.init(hitDirection)
            cached.trajectoryLength = trajectoryLength
            cached.shellDestroyed = false
            return cached
        }
    }
}
