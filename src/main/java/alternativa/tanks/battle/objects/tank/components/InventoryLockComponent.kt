/*
 * Turns tank state and health updates into inventory lock and unlock messages, which it sends back
 * to the same entity. Tank-state messages lock or unlock with argument 1. Health updates toggle
 * the first-aid supply with argument 2.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.drone.DroneComponent
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.inventory.SupplyType

class InventoryLockComponent : EntityComponent() {

    /**
     * Looked up once in initComponent, which must run before any health message is handled.
     */
    private lateinit var healthComponent: HealthComponent

    override fun initComponent() {
        healthComponent = entity.getComponent(HealthComponent::class)

        entity.on(ClientTankStateMessage::class, 0, false, ::lockOnTankState)
        entity.on(SetHealthMessage::class, -1, false) {
            // First aid is locked only at full health when overheal is impossible; a missing
            // DroneComponent counts as unable to overheal.
            if (healthComponent.isFullHealth() && !canOverheal()) {
                entity.send(LockInventoryMessage(2, SupplyType.FIRST_AID))
            } else {
                entity.send(UnlockInventoryMessage(2, SupplyType.FIRST_AID))
            }
        }
    }

    private fun lockOnTankState(m: ClientTankStateMessage) {
        if (m.state === ClientTankState.ACTIVE) {
            entity.send(UnlockInventoryMessage(1))
        } else {
            entity.send(LockInventoryMessage(1))
        }
    }

    private fun canOverheal(): Boolean {
        return entity.getComponentOrNull(DroneComponent::class)?.canOverheal ?: false
    }
}
