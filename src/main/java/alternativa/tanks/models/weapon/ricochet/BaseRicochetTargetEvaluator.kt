/*
 * Scores a ricochet target candidate: a dead target scores 0; otherwise the score is 1 minus a
 * weighted mix of the angle and distance fractions, and a hit with no ricochets gets 2 more.
 */
package alternativa.tanks.models.weapon.ricochet

class BaseRicochetTargetEvaluator {

    companion object {

        private const val DISTANCE_WEIGHT = 0.65f

        fun getBasePriority(
                health: Float,
                ricochetCount: Int,
                distanceToTarget: Float,
                shootingAngle: Float,
                maxDistance: Float,
                maxAngle: Float
        ): Float =
                if (health > 0f) {
                    // For example, angle 0, distance at half of maxDistance and ricochetCount 0
                    // give 1 - (0 + 0.5 * 0.65) + 2 = 2.675.
                    val priority = 1f -
                            (shootingAngle * (1f - DISTANCE_WEIGHT) / maxAngle +
                                    distanceToTarget * DISTANCE_WEIGHT / maxDistance) +
                            if (ricochetCount == 0) 2f else 0f

                    priority
                } else {
                    0f
                }

    }

}
