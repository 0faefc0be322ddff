/*
 * Works out how many aiming rays to cast above and below the barrel, and the angle between
 * neighbouring rays. The create factories turn each elevation angle into a ray count. When a
 * full-damage distance is given, the ray density comes from the angle a tank subtends at that
 * distance. Otherwise the fixed maximum density is used.
 */
package alternativa.tanks.models.weapon.angles.verticals.autoaiming

import kotlin.math.atan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

data class VerticalAutoAiming(
        val elevationAngleUp: Float,
        val numRaysUp: Int,
        val elevationAngleDown: Float,
        val numRaysDown: Int) {
    companion object {
        private const val MIN_TANK_SIZE = 90f
        private const val MAXIMUM_RAYS_PER_RADIAN = 458.3662f

        /**
         * Uses the capped maximum density for both directions, so it gives the largest ray counts
         * for any given angles.
         */
        fun create(elevationAngleUp: Float, elevationAngleDown: Float): VerticalAutoAiming {
            return VerticalAutoAiming(
                    elevationAngleUp, getNumRays(elevationAngleUp),
                    elevationAngleDown, getNumRays(elevationAngleDown)
            )
        }

        /**
         * Ray density depends on distance: a nearby tank covers a wide angle and needs few rays,
         * while a distant one needs more, up to the cap.
         */
        fun create(elevationAngleUp: Float, elevationAngleDown: Float, fullDamageDistance: Float): VerticalAutoAiming {
            return VerticalAutoAiming(
                    elevationAngleUp, getNumRays(elevationAngleUp, fullDamageDistance),
                    elevationAngleDown, getNumRays(elevationAngleDown, fullDamageDistance)
            )
        }

        /**
         * Rounds up, so any positive angle gets at least one ray.
         */
        private fun getNumRays(angle: Float): Int {
            return ceil(angle * MAXIMUM_RAYS_PER_RADIAN).toInt()
        }

        private fun getNumRays(angle: Float, distance: Float): Int {
            return ceil(angle * calculateRaysPerRadian(distance)).toInt()
        }

        // Inverse of the angle a tank of MIN_TANK_SIZE subtends at the given distance, capped
        private fun calculateRaysPerRadian(distance: Float): Float {
            // Worked example: distance 1000 gives 90/2000 = 0.045, atan ≈ 0.04497, times 2 ≈
            // 0.0899, so about 11.12 rays per radian. An angle of 0.2 then gets ceil(2.22) = 3
            // rays. Distance 0 gives atan(Infinity) = π/2, so about 0.318 rays per radian.
            return min(MAXIMUM_RAYS_PER_RADIAN, 1f / (atan(MIN_TANK_SIZE / (distance * 2f)) * 2f))
        }
    }

    fun getMaxAngle() = max(elevationAngleUp, elevationAngleDown)

    /**
     * Divides the angle evenly over the rays. With 0.2 radians and 3 rays, each step is about
     * 0.0667 radians.
     */
    fun getAngleStepUp() = elevationAngleUp / numRaysUp

    fun getAngleStepDown() = elevationAngleDown / numRaysDown
}
