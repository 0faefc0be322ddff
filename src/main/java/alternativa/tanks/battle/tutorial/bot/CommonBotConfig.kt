/*
 * Equips a bot entity with 1000 health plus the bot data, Smoky targeting and weapon controller
 * components that TargetPracticeBot looks up in its initComponent.
 */
package alternativa.tanks.battle.tutorial.bot

import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.tutorial.bots.BotData
import alternativa.tanks.battle.tutorial.bots.BotWeaponController
import alternativa.tanks.battle.tutorial.bots.SmokyBotTargetingComponent
import alternativa.tanks.entity.BattleEntity

object CommonBotConfig : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        // The init block runs on the new HealthComponent, setting its value to 1000.
        entity.createComponent(HealthComponent::class) {
            init(1000f)
        }

        entity.createComponent(BotData::class)
        entity.createComponent(SmokyBotTargetingComponent::class)
        entity.createComponent(BotWeaponController::class)
    }
}
