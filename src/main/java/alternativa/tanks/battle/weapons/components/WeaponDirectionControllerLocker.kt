/*
 * Holds the weapon direction controller's DISABLED lock bit in step with the tank's client state.
 * The bit is set when the component starts; after that, SEMI_ACTIVE and ACTIVE clear it and every
 * other state sets it again.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.TankControlLockBits
import alternativa.tanks.battle.objects.tank.components.WeaponDirectionController
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.entity.EntityComponent

class WeaponDirectionControllerLocker : EntityComponent() {
    private lateinit var weaponDirectionController: WeaponDirectionController

    override fun initComponent() {
        weaponDirectionController = entity.getComponent(WeaponDirectionController::class)
        entity.on(ClientTankStateMessage::class, 0, false, this::onClientTankState)
    }

    override fun startComponent() {
        // Starts locked, so the weapon cannot be aimed until a state message reports SEMI_ACTIVE
        // or ACTIVE.
        weaponDirectionController.lock(TankControlLockBits.DISABLED)
    }

    private fun onClientTankState(m: ClientTankStateMessage) {
        if (m.state == ClientTankState.SEMI_ACTIVE || m.state == ClientTankState.ACTIVE) {
            weaponDirectionController.unlock(TankControlLockBits.DISABLED)
        } else {
            weaponDirectionController.lock(TankControlLockBits.DISABLED)
        }
    }
}
