/*
 * Routes server-reported damage to tank entities and registers the component that displays it.
 * collectTankConfig adds Config, which creates a DamageIndicatorComponent on each configured tank
 * entity. showDamageForShooter then sends a DamageMessage for each reported target.
 */
package alternativa.tanks.models.tank.damageindicator

import alternativa.client.type.isNull
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.ITankModel
import alternativa.tanks.models.tank.TankConfigProvider
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.DamageIndicatorModelBase
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.IDamageIndicatorModelBase
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.TargetTankDamage

class DamageIndicatorModel : DamageIndicatorModelBase(), IDamageIndicatorModelBase, TankConfigProvider {

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        configCollector.addConfig(Config)
    }

    override fun showDamageForShooter(damages: List<TargetTankDamage>) {
        damages.forEach { damage ->
            if (damage.target.isNull) return@forEach
            // Null targets were skipped just above, so adapt only runs on present objects.
            val tankModel = damage.target.adapt(ITankModel::class)
            // Tanks whose entity has not been created get no message, because of the safe call.
            tankModel.tankEntityOrNull?.send(DamageMessage(damage.damageIndicatorType, damage.damageAmount.toInt()))
        }

    }

    private object Config : Function1<BattleEntity, Unit> {
        override fun invoke(entity: BattleEntity) {
            entity.createComponent(DamageIndicatorComponent::class)
        }

    }
}
