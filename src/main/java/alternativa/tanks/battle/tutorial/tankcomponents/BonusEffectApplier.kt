package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.battle.tutorial.bonuses.ApplyBonusEffect
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

/**
 * Applies a picked-up bonus to this tank: first aid restores full health, double armor halves the
 * damage taken and double damage doubles the damage dealt, each for EFFECT_DURATION_MS.
 */
class BonusEffectApplier : EntityComponent() {
    private var armorUpEndTime = 0
    private var damageUpEndTime = 0

    val damageTakenFactor: Float
        get() = if (world.gameTime < armorUpEndTime) 0.5f else 1f

    val damageDealtFactor: Float
        get() = if (world.gameTime < damageUpEndTime) 2f else 1f

    override fun initComponent() {
        entity.on(ApplyBonusEffect::class) { apply(it.bonusType) }
    }

    private fun apply(bonusType: BonusesType) {
        when (bonusType) {
            BonusesType.FIRST_AID -> entity.send(SetHealthMessage.get(entity.getComponent(HealthComponent::class).maxHealth))
            BonusesType.ARMOR_UP -> armorUpEndTime = world.gameTime + EFFECT_DURATION_MS
            BonusesType.DAMAGE_UP -> damageUpEndTime = world.gameTime + EFFECT_DURATION_MS
            else -> {}
        }
    }

    companion object {
        const val EFFECT_DURATION_MS = 30000
    }
}
