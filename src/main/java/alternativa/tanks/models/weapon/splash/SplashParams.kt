/*
 * Holds splash radii, the minimum damage percent and the peak impact force, and turns a hit
 * distance into a falloff coefficient that scales that force.
 */
package alternativa.tanks.models.weapon.splash

class SplashParams(private val maxSplashDamageRadius: Float, private val minSplashDamageRadius: Float, private val minSplashDamagePercent: Float, private val maxSplashImpactForce: Float) {

    fun getSplashRadius(): Float = minSplashDamageRadius

    fun getImpactForce(distance: Float): Float {
        return maxSplashImpactForce * getSplashImpactCoeff(distance)
    }

    fun getSplashImpactCoeff(distance: Float): Float {
        if (distance < maxSplashDamageRadius)
            return 1.0f
        if (distance > minSplashDamageRadius)
            return minSplashDamagePercent * 0.01f
        // Linear falloff between the two radii: with radii 2 and 6 and 20 percent, distance 4
        // gives (20 + 2 * 80 / 4) * 0.01 = 0.6.
        return (minSplashDamagePercent + (minSplashDamageRadius - distance) * (100 - minSplashDamagePercent) / (minSplashDamageRadius - maxSplashDamageRadius)) * 0.01f
    }

}
