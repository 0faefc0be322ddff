/*
 * Toggles one collision bit of the tank body's collision group on each client tank state message
 * and keeps the other bits as they were.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.entity.EntityComponent

class BonusPickupComponent : EntityComponent() {

    private lateinit var physicsComponent: TankPhysicsComponent

    override fun initComponent() {
        physicsComponent = entity.getComponent()
        entity.on(ClientTankStateMessage::class, ::onClientTankState)
    }

    // The 0x40 collision bit is set only while the tank is active
    private fun onClientTankState(e: ClientTankStateMessage) {
        val bodyCollisionGroup = physicsComponent.bodyCollisionGroup
        physicsComponent.bodyCollisionGroup = if (e.state == ClientTankState.ACTIVE) {
            // OR sets the bit and AND with its inverse clears it, so a repeated state leaves the
            // group unchanged. For example, group 0x05 becomes 0x45 when active and returns to
            // 0x05 otherwise.
            bodyCollisionGroup or 0x40
        } else {
            bodyCollisionGroup and 0x40.inv()
        }
    }
}
