/*
 * Entity configurator applied as a function: invoking it creates the entity's TankComponent and
 * initializes it with the stored tank id.
 */
package alternativa.tanks.battle.objects.tank

import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.entity.BattleEntity

class CommonTankConfig(private val tankId: Long) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        entity.createComponent(TankComponent::class) {
            init(tankId)
        }
    }
}
