/*
 * Supplies a splash impact source whose strength falls off with how far the projectile travelled.
 * init sets splashParams, which the base class holds, together with the distance weakening;
 * initComponent runs the base setup first, then fetches the entity's GunParamsCalculator.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.weapons.messages.HitMessage
import alternativa.tanks.models.weapon.splash.SplashParams
import alternativa.tanks.models.weapon.weakening.DistanceWeakening

class SplashImpactComponent : AbstractSplashImpactSource() {
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var distanceWeakening: DistanceWeakening

    fun init(splashParams: SplashParams, distanceWeakening: DistanceWeakening) {
        this.splashParams = splashParams
        this.distanceWeakening = distanceWeakening
    }

    override fun initComponent() {
        super.initComponent()
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
    }

    /**
     * Scales by trajectory length alone; the hit position plays no part here.
     */
    override fun getImpactCoeff(hitMessage: HitMessage): Float {
        return distanceWeakening.getImpactCoeff(hitMessage.trajectoryLength)
    }
}
