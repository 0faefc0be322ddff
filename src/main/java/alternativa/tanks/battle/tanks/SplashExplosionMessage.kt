/*
 * Carries one splash explosion's position, parameters and impact coefficient. get overwrites and
 * returns a single shared instance, so each call replaces the previous contents and a handler must
 * read them before get is called again.
 */
package alternativa.tanks.battle.tanks

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.weapon.splash.SplashParams

class SplashExplosionMessage : EntityMessage {

    companion object {
        private val cached = SplashExplosionMessage()

        fun get(explosionPosition: Vector3, splashParams: SplashParams, impactCoeff: Float): SplashExplosionMessage {
            cached.explosionPosition.init(explosionPosition)
            cached.splashParams = splashParams
            cached.impactCoeff = impactCoeff
            return cached
        }
    }

    var impactCoeff = 0f
    val explosionPosition = Vector3(0f, 0f, 0f)
    var splashParams = SplashParams(1f, 2f, 0f, 0f)
}
