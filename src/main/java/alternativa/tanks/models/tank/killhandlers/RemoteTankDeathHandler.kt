/*
 * Applies a remote tank's death in two steps. handleTankDeath only stores the respawn delay.
 * handleDeathConfirmation then sets health to zero, switches the state to DEAD, schedules the
 * despawn and clears the stored delay.
 */
package alternativa.tanks.models.tank.killhandlers

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.ScheduleDespawnMessage
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.entity.BattleEntity

/**
 * Обработчик смерти удалённого танка.
 *
 * @property tank боевая сущность танка
 */
class RemoteTankDeathHandler(
    private val tank: BattleEntity
): TankDeathHandler, TankDeathConfirmationHandler {

    /**
     * Zero means no death is pending, so a second confirmation after the first does nothing.
     */
    private var respawnDelay = 0

    // Смерть применяется только после подтверждения
    override fun handleTankDeath(respawnDelay: Int) {
        this.respawnDelay = respawnDelay
    }

    override fun handleDeathConfirmation() {
        // A death reported with a delay of zero or less is never applied, because the check
        // requires a strictly positive value.
        if (respawnDelay > 0) {
            tank.send(SetHealthMessage.get(0))
            tank.send(ClientTankStateMessage.get(ClientTankState.DEAD))
            tank.send(ScheduleDespawnMessage(respawnDelay))
            respawnDelay = 0
        }
    }
}
