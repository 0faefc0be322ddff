/*
 * Pushes a hit tank with a force that weakens over the shot's travel distance. init stores the
 * base force and the weakening, and initComponent subscribes to TankHitMessage. Each hit then
 * sends an ApplyForceMessage to the target entity instead of touching its physics directly.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.weakening.DistanceWeakening

class TargetHitImpactComponent : EntityComponent() {
    private var impactForce: Float = 0.toFloat()
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var distanceWeakening: DistanceWeakening

    /**
     * @param impactForce force of the impact on a hit tank.
     * @param distanceWeakening weakening which extinguishes the impact force.
     */
    fun init(impactForce: Float, distanceWeakening: DistanceWeakening) {
        this.impactForce = impactForce
        this.distanceWeakening = distanceWeakening
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(TankHitMessage::class) { e -> applyImpact(e) }
    }

    private fun applyImpact(m: TankHitMessage) {
        // The cast throws a ClassCastException if the hit body's tank is not a BattleEntity.
        val targetTank = m.targetBody.tank as BattleEntity
        val impactCoeff = distanceWeakening.getImpactCoeff(m.trajectoryLength)
        // For example, an impactForce of 1000 with a coefficient of 0.5 sends a force of 500 along
        // hitDirection at hitPosition.
        targetTank.send(ApplyForceMessage.get(m.hitPosition, m.hitDirection, impactCoeff * impactForce))
    }
}
