package alternativa.tanks.battle.weapons.raycastshell

import alternativa.tanks.battle.weapons.components.AbstractSplashImpactSource
import alternativa.tanks.battle.weapons.messages.HitMessage
import alternativa.tanks.models.weapon.splash.SplashParams
import alternativa.tanks.models.weapon.weakening.DistanceWeakening

/**
 * Splash of a shell's explosion, weakened by the distance the shell has flown when the weapon
 * has distance weakening.
 */
class RaycastShellSplashImpactSource : AbstractSplashImpactSource() {

    private var distanceWeakening: DistanceWeakening? = null

    fun init(splashParams: SplashParams, distanceWeakening: DistanceWeakening? = null) {
        this.splashParams = splashParams
        this.distanceWeakening = distanceWeakening
    }

    override fun getImpactCoeff(hitMessage: HitMessage): Float =
        distanceWeakening?.getImpactCoeff(hitMessage.trajectoryLength) ?: 1f
}
