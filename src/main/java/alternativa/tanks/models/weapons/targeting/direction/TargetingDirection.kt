/*
 * Holds one candidate aim: a cloned direction vector, its angle, the highest score it could reach,
 * and a bonus added to positive scores.
 */
package alternativa.tanks.models.weapons.targeting.direction

import alternativa.math.Vector3

class TargetingDirection(
        direction: Vector3,
        val angle: Float,
        val maxPriority: Float,
        val bonusPriority: Float = 0f
) {

    val direction: Vector3 = direction.clone()

    override fun toString(): String =
            "TargetingDirection[direction=$direction, angle=$angle, maxPriority=$maxPriority, bonus=$bonusPriority]"
}
