package alternativa.tanks.battle.weapons.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

/**
 * Parent of static hit or tank hit messages. It contains hit position. Hit direction and trajectory length.
 */
abstract class HitMessage : EntityMessage {
    /**
     * Global position of hit point.
     */
    val hitPosition: Vector3 = Vector3()
        get() = field
    /**
     * Ray/trajectory direction.
     */
    val hitDirection: Vector3 = Vector3()
        get() = field
    /**
     * Trajectory length.
     */
    var trajectoryLength: Float = 0f
        private set

    /**
     * The only way to set these fields. The vectors are vals, so they are updated through init,
     * and trajectoryLength has a private setter.
     */
    protected fun initHitMessage(hitPosition: Vector3, hitDirection: Vector3, trajectoryLength: Float) {
        this.hitPosition.init(hitPosition)
        this.hitDirection.init(hitDirection)
        this.trajectoryLength = trajectoryLength
    }

}
