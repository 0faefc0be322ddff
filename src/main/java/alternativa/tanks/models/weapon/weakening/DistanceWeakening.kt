/*
 * Turns a hit distance into a damage multiplier. Damage is full up to one radius and a fixed
 * minimum fraction beyond a second radius, and it falls linearly between the two.
 */
package alternativa.tanks.models.weapon.weakening

data class DistanceWeakening(private val maximumDamageRadius: kotlin.Float, private val minimumDamageRadius: kotlin.Float, private val minimumDamagePercent: kotlin.Float) {
    private val falloffInterval: kotlin.Float = minimumDamageRadius - maximumDamageRadius

    fun getImpactCoeff(distance: kotlin.Float): kotlin.Float {
        // A zero or negative interval means there is no falloff band, so every distance gets full
        // damage and the division below is never reached.
        if (falloffInterval <= 0) {
            return 1f;
        }

        if (distance <= maximumDamageRadius) {
            return 1f;
        }
        // For example, with radii 10 and 30 and 20 percent, distance 20 gives (20 + 10 * 80 / 20)
        // * 0.01 = 0.6, and distance 40 gives 0.2.
        if (distance >= minimumDamageRadius) {
            return minimumDamagePercent * 0.01f;
        } else {
            // Linear falloff from 100% down to minimumDamagePercent between the two radii
            return (minimumDamagePercent + (minimumDamageRadius - distance) * (100f - minimumDamagePercent) / falloffInterval) * 0.01f;
        }
    }

    val fullDamageDistance: kotlin.Float
        get() {
            return maximumDamageRadius;
        }

    val distance: kotlin.Float
        get() {
            return minimumDamageRadius;
        }

}
