/*
 * Turns weapon hits into splash explosions: tank hits and static hits both build one
 * SplashExplosionMessage at the hit position, using splashParams and a subclass-supplied impact
 * coefficient, and send it to each tank body known to the collision detector. For tank hits the
 * directly struck body is skipped, so that tank gets no splash message; static hits exclude no
 * body.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.physics.Body
import alternativa.tanks.battle.tanks.SplashExplosionMessage
import alternativa.tanks.battle.weapons.messages.HitMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.splash.SplashParams

abstract class AbstractSplashImpactSource : EntityComponent() {

    /**
     * Subclasses must set this before the first hit arrives, or the lateinit read throws.
     */
    protected lateinit var splashParams: SplashParams

    override fun initComponent() {

        entity.on(TankHitMessage::class, handler = ::applyImpactExcludeTarget)
        entity.on(StaticHitMessage::class, handler = ::applyImpact)
    }

    private fun applyImpactExcludeTarget(e: TankHitMessage) {

        applyImpactExcludeTarget(e, e.targetBody)
    }

    private fun applyImpact(e: StaticHitMessage) {

        applyImpactExcludeTarget(e)
    }

    protected abstract fun getImpactCoeff(hitMessage: HitMessage): Float

    private fun applyImpactExcludeTarget(hitMessage: HitMessage, excludedBody: Body? = null) {

        val collisionDetector = world.collisionDetector
        val impactCoeff = getImpactCoeff(hitMessage)
        // One message instance is built per hit and the same instance is sent to every receiving
        // tank.
        val message = SplashExplosionMessage.get(hitMessage.hitPosition, splashParams, impactCoeff)

        collisionDetector.tankBodies.forEach {

            val body = it.body

            if (body != excludedBody) {

                (body.tank as BattleEntity).apply {

                    send(message)
                }
            }
        }
    }
}
