/*
 * Applies a grenade's splash impact when it explodes, using the last tank or static hit the entity
 * received as its reference. An explosion clears that stored hit, so one hit never serves two
 * explosions.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.battle.weapons.components.AbstractSplashImpactSource
import alternativa.tanks.battle.weapons.messages.HitMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.models.weapon.splash.SplashParams

class GrenadeSplashImpactSource: AbstractSplashImpactSource() {

    private var hitMessage: HitMessage? = null

    fun init(splashParams: SplashParams) {
        this.splashParams = splashParams
    }

    override fun initComponent() {
        entity.on<ExplodeMessage> {
            // With no stored hit, the explosion applies nothing here.
            hitMessage?.let { msg -> applyImpactExcludeTarget(msg)}
            hitMessage = null
        }

        entity.on<TankHitMessage> { hitMessage = it }
        entity.on<StaticHitMessage> { hitMessage = it }
    }

    /**
     * Every hit gets coefficient 1, so this source does not scale impact per hit.
     */
    override fun getImpactCoeff(hitMessage: HitMessage): Float {
        return 1f
    }
}
