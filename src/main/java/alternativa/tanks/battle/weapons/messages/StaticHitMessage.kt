package alternativa.tanks.battle.weapons.messages

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit

/**
 * Message that implements report about hit to static objects. Contains hit position. Hit direction and trajectory length.
 */
class StaticHitMessage : HitMessage() {

    /**
     * Both get overloads return this one instance, so its values last only until the next call.
     */
    companion object {
        private val cached = StaticHitMessage()
        /**
         * Initialize cached instance of message.
         * @param hitPosition global position of hit point
         * @param hitDirection ray/trajectory direction
         * @param trajectoryLength trajectory length
         */
        operator fun get(hitPosition: Vector3, hitDirection: Vector3, trajectoryLength: Float): StaticHitMessage {
            val hitMessage: StaticHitMessage = cached
            hitMessage.initHitMessage(hitPosition, hitDirection, trajectoryLength)
            return hitMessage
        }
        /**
         * Initialize cached instance of message.
         * @param rayHit ray hit
         * @param hitDirection ray/trajectory direction
         * @param trajectoryLength trajectory length, or null to use ray hit distance
         */
        operator fun get(rayHit: RayHit, hitDirection: Vector3, trajectoryLength: Float? = null): StaticHitMessage {
            // When trajectoryLength is null, the ray hit distance t is used. For example, t = 12.5
            // gives a trajectoryLength of 12.5, while an explicit 0 is kept.
            return get(rayHit.position, hitDirection, trajectoryLength ?: rayHit.t)
        }
    }
}
