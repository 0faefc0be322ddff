/*
 * Scores a ricochet target from its distance and aiming angle, with a large bonus for a direct
 * shot that has not bounced.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.tanks.battle.objects.tank.components.HealthComponent

open class BaseRicochetTargeEvaluator {

    companion object {

        private const val DISTANCE_WEIGHT = 0.65f

        /**
         * This method does not consider is game mode FFA or TDM/CTF.
         */
        fun getBasePriority(health: HealthComponent, ricochetCount: Int, distanceToTarget: Float,
                            shootingAngle: Float, maxDistance: Float, maxAngle: Float): Float = if (health.health > 0) {
            // With distance 500 of 1000, angle 0.1 of 0.2 and no ricochet: 1 - (0.325 + 0.175) + 2
            // = 2.5.
            1 - (DISTANCE_WEIGHT * distanceToTarget / maxDistance +
                    (1 - DISTANCE_WEIGHT) * shootingAngle / maxAngle) + if (ricochetCount == 0) 2f else 0f
        } else 0f
    }
}
