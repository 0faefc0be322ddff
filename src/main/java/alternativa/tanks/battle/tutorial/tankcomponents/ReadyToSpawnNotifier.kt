package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.messages.ReadyToSpawnMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Passes the tank's ReadyToSpawnMessage (sent by Despawner after death) on to the game mode entity,
 * where TanksRespawner schedules the respawn.
 */
class ReadyToSpawnNotifier : EntityComponent() {
    override fun initComponent() {
        entity.on(ReadyToSpawnMessage::class) {
            world.getGameModeEntity().send(TankReadyToSpawnMessage(entity))
        }
    }
}
