package alternativa.tanks.models.weapon

import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.splash.SplashParams
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules weapon damage rests on: splash falling off with the distance from the explosion,
 * damage weakening with the shot's distance, and the auto-aiming rays spaced by that distance.
 */
class DamageFalloffTest {

    @Test
    fun splashIsFullInsideTheInnerRadiusThenFallsLinearlyToTheMinimumPercent() {
        val splash = SplashParams(200f, 600f, 20f, 1000f)
        assertEquals(1f, splash.getSplashImpactCoeff(150f), 1e-6f)
        assertEquals(0.6f, splash.getSplashImpactCoeff(400f), 1e-6f)
        assertEquals(0.2f, splash.getSplashImpactCoeff(900f), 1e-6f)
        assertEquals(600f, splash.getImpactForce(400f), 1e-3f)
        assertEquals(600f, splash.getSplashRadius(), 0f)
    }

    @Test
    fun damageWeakensBetweenTheTwoRadiiAndStaysFullWithoutAFalloffBand() {
        val weakening = DistanceWeakening(1000f, 3000f, 20f)
        assertEquals(1f, weakening.getImpactCoeff(1000f), 1e-6f)
        assertEquals(0.6f, weakening.getImpactCoeff(2000f), 1e-6f)
        assertEquals(0.2f, weakening.getImpactCoeff(5000f), 1e-6f)
        assertEquals(1f, DistanceWeakening(3000f, 3000f, 20f).getImpactCoeff(5000f), 0f)
    }

    @Test
    fun autoAimingRaysAreSpacedByTheTankSizeAtTheFullDamageDistanceUpToTheCap() {
        // A tank of 90 seen from 1000 spans about 0.09 rad: 0.2 rad needs ceil(0.2 * 11.13) = 3 rays.
        val near = VerticalAutoAiming.create(0.2f, 0.1f, 1000f)
        assertEquals(3, near.numRaysUp)
        assertEquals(2, near.numRaysDown)
        assertEquals(0.2f / 3, near.getAngleStepUp(), 1e-6f)
        // Far away a tank spans a tiny angle, and the density is capped at 458.3662 rays per
        // radian, as with no distance at all.
        val capped = VerticalAutoAiming.create(0.2f, 0.1f, 1000000f)
        assertEquals(92, capped.numRaysUp)
        assertEquals(VerticalAutoAiming.create(0.2f, 0.1f), capped)
        assertEquals(0.2f, capped.getMaxAngle(), 0f)
    }
}
