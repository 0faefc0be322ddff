package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

/**
 * Added to tank entity to notify game mode when local tank is spawned.
 */
class LocalTankComponent : EntityComponent() {

    private lateinit var gameModeEntity: BattleEntity

    override fun initComponent() {
        // The game mode entity is looked up once, at init.
        gameModeEntity = world.getGameModeEntity()
        // Every spawn is forwarded, tagged with this tank entity.
        entity.on(SpawnMessage::class, 0, false) {
            gameModeEntity.send(LocalTankSpawnedMessage(entity, it))
        }
    }
}
