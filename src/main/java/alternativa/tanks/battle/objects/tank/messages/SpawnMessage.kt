/*
 * Carries the spawn position, orientation, starting health, incarnation id and team. Its fields
 * are read-only, and each message is a separate instance.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class SpawnMessage(
        val position: Vector3,
        val orientation: Vector3,
        val health: Short,
        val incarnationId: Short,
        val team: BattleTeam
) : EntityMessage
