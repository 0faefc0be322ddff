/*
 * Entity configurator: when invoked on a BattleEntity, it creates a DroneHudIndicationComponent
 * and passes this config's gateway to the component's init.
 */
package alternativa.tanks.battle.objects.tank.drone

import alternativa.tanks.entity.BattleEntity
import com.minofen.redux.model.ReduxToModelGateway

class DroneLocalConfig(val gateway: ReduxToModelGateway<*>) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        entity.createComponent(DroneHudIndicationComponent::class) {
            init(this@DroneLocalConfig.gateway)
        }
    }
}
