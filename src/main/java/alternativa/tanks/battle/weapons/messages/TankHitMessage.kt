package alternativa.tanks.battle.weapons.messages

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.types.RayHit

class TankHitMessage: HitMessage(), AutoCloseable {
    /**
     * Physics body of target tank.
     */
    lateinit var targetBody: Body

    /**
     * Index of hit.
     */
    var hitIndex: Int = 0

    /**
     * Overwrites every field, and hitIndex becomes 0 when omitted, so no value from the previous
     * hit survives.
     */
    fun init(hitPosition: Vector3, hitDirection: Vector3, trajectoryLength: Float, targetBody: Body, hitIndex: Int = 0): TankHitMessage {
        initHitMessage(hitPosition, hitDirection, trajectoryLength)
        this.targetBody = targetBody
        this.hitIndex = hitIndex
        return this
    }

    /**
     * Points targetBody at the null body so the shared instance stops holding the hit tank. With
     * use, this happens right after the block.
     */
    override fun close() {
        targetBody = Body.NULL_BODY
    }

    companion object {
        private val cached = TankHitMessage()

        /**
         * Initialize cached instance of message.
         * @param hitPosition global position of hit point
         * @param hitDirection ray/trajectory direction
         * @param trajectoryLength trajectory length
         */
        operator fun get(hitPosition: Vector3, hitDirection: Vector3, trajectoryLength: Float, targetBody: Body, hitIndex: Int = 0): TankHitMessage {
            val hitMessage = cached
            return hitMessage.init(hitPosition, hitDirection, trajectoryLength, targetBody, hitIndex)
        }
        /**
         * Initialize cached instance of message.
         * @param rayHit ray hit
         * @param hitDirection ray/trajectory direction
         * @param trajectoryLength trajectory length, or null to use ray hit distance
         */
        operator fun get(rayHit: RayHit, hitDirection: Vector3, trajectoryLength: Float? = null, hitIndex: Int = 0): TankHitMessage {
            // The target body comes from the shape the ray hit, and trajectoryLength falls back to
            // rayHit.t when null.
            return get(rayHit.position, hitDirection, trajectoryLength ?: rayHit.t, rayHit.shape.body, hitIndex)
        }
    }
}
