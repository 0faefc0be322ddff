/*
 * Pushes each tank that a railgun hit reports by sending an ApplyForceMessage to that tank's
 * entity, with the force weakened by the hit's order. init sets the base force and coefficient;
 * until it runs, both are 0 and every push is zero.
 */
package alternativa.tanks.battle.weapons.types.railgun.components

import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

class RailgunHitImpactApplier : EntityComponent() {
    private var impactForce: Float = 0.toFloat()
    private var weakeningCoeff: Float = 0.toFloat()

    lateinit var gunParamsCalculator: GunParamsCalculator


    fun init(impactForce: Float, weakeningCoeff: Float) {
        this.impactForce = impactForce
        this.weakeningCoeff = weakeningCoeff
    }

    override fun initComponent() {
        gunParamsCalculator = entity[GunParamsCalculator::class]
        entity.on<TankHitMessage>(handler = ::applyImpact)
    }

    /**
     * Force drops by weakeningCoeff for each earlier hit, hits being numbered from 1. For example,
     * coeff 0.5 and hitIndex 3 give 0.25 × impactForce, and hitIndex 1 gives the full impactForce.
     */
    private fun applyImpact(m: TankHitMessage) {
        var hitForce = 1f
        // Runs hitIndex − 1 times, so a hitIndex of 1 or below leaves the factor at 1 and applies
        // the full impactForce.
        for (i in 1 until m.hitIndex) {
            hitForce *= weakeningCoeff
        }
        (m.targetBody.tank as BattleEntity).send(ApplyForceMessage.get(m.hitPosition, m.hitDirection, hitForce * impactForce))
    }
}
