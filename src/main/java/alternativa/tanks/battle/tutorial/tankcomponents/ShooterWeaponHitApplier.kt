package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

/**
 * Offline stand-in for the server's damage: each hit this tank's weapon reports on a tank is
 * applied to the target as DAMAGE, scaled by this tank's bonus.
 */
class ShooterWeaponHitApplier : EntityComponent() {
    private lateinit var bonusEffects: BonusEffectApplier

    override fun initComponent() {
        bonusEffects = entity.getComponent(BonusEffectApplier::class)
        entity.on(TankHitMessage::class) { m ->
            val target = m.targetBody.tank as? BattleEntity
            if (target != null && target != entity) {
                target.getComponentOrNull(TargetWeaponHitApplier::class)
                    ?.applyHit(entity, DAMAGE * bonusEffects.damageDealtFactor)
            }
        }
    }

    companion object {
        const val DAMAGE = 250f
    }
}
