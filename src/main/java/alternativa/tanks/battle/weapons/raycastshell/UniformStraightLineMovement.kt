/*
 * Moves a raycast shell in a straight line at constant speed, up to the maximum distance set by
 * InitShellMessage. getExpectedState only predicts the next step from the stored state.
 * setActualState commits the position, direction and travelled length.
 */
package alternativa.tanks.battle.weapons.raycastshell

import alternativa.math.Vector3
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.EntityComponent

class UniformStraightLineMovement : EntityComponent(), RaycastShellMovement {

    private var maxDistance: Float = 0.0f
    private var speed: Float = 0.0f
    private var distance = 0.0f

    private val position = Vector3()
    private val direction = Vector3()

    override fun initComponent() {
        entity.on<InitShellMessage> {
            maxDistance = it.maxDistance
            speed = it.speed
        }
    }

    override fun getExpectedState(dt: Float, nextPosition: Vector3, nextDirection: Vector3): Float {
        val remainingDistance = maxDistance - distance
        if (remainingDistance < 1.0f) return -1.0f
        // The step is capped by what remains: max 100, travelled 95, speed 200 and dt 0.05 give
        // 10, capped to 5; with under 1 unit left the method returns -1 instead.
        val allowedDistance = (speed * dt).coerceAtMost(remainingDistance)

        nextPosition
            .init(position)
            .addScaledVector(allowedDistance, direction)
        nextDirection.init(direction)
        return allowedDistance
    }

    override fun setActualState(position: Vector3, direction: Vector3, trajectoryLength: Float) {
        this.position.init(position)
        this.direction.init(direction)
        distance = trajectoryLength
    }

}
