/*
 * Sent to the game-mode entity to pair the local tank with the spawn message that triggered it.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class LocalTankSpawnedMessage(
        val tank: BattleEntity,
        val message: SpawnMessage
) : EntityMessage
