/*
 * While the entity is in the world, registers the tank's physics body with the world as
 * trigger-aware, and unregisters it on removal.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody

/**
 * Adds body to set of trigger-aware bodies of battle in [AddToBattleMessage],
 * and removes in [RemoveFromBattleMessage].
 */
class TriggerAwareBodyComponent : EntityComponent() {

    private lateinit var tankBody: TankBody

    override fun initComponent() {
        // The body is looked up once here, so removal unregisters the same body that was added.
        // TankBodyComponent must already be present.
        tankBody = entity.get<TankBodyComponent>().tankBody

        entity.run {
            added {
                world.addTriggerAwareBody(tankBody.body)
            }
            removed {
                world.removeTriggerAwareBody(tankBody.body)
            }
        }
    }
}
