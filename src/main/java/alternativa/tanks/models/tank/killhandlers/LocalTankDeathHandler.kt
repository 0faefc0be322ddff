/*
 * Applies the local player's tank death right away, without waiting for a confirmation. It first
 * sends a full state correction and the death confirmation command through the tank model. Only
 * then does it change local state: health drops to zero, the client state becomes DEAD and a
 * despawn is scheduled after the given respawn delay.
 */
package alternativa.tanks.models.tank.killhandlers

import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.objects.tank.messages.ScheduleDespawnMessage
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.tank.ITankModel

/**
 * Обработчик смерти локального танка.
 *
 * @property gameObject игровой объект, в котором находится модель танка
 * @property tank боевая сущность танка
 */
class LocalTankDeathHandler(
    private val gameObject: IGameObject,
    private val tank: BattleEntity
): TankDeathHandler {

	override fun handleTankDeath(respawnDelay: Int) {
		// The state correction goes out before the health and state changes, so the correction is
		// sent while the tank is still alive.
		tank.send(FullStateCorrectionMessage)
		val model: ITankModel = gameObject.adapt(ITankModel::class)
		model.sendDeathConfirmationCommand()
		tank.send(SetHealthMessage.get(0))
        tank.send(ClientTankStateMessage.get(ClientTankState.DEAD))
		tank.send(ScheduleDespawnMessage(respawnDelay))
    }
}
