package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

/**
 * Sent to the game mode entity when a tank may spawn again; TanksRespawner picks the spawn point.
 */
class TankReadyToSpawnMessage(val tank: BattleEntity) : EntityMessage
