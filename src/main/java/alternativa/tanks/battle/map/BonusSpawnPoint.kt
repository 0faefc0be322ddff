/*
 * One bonus spawn point, holding its bonus type, position, rotation and the battle modes it
 * applies to. Being a data class, it compares equal by all four fields.
 */
package alternativa.tanks.battle.map

import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType
import projects.tanks.multiplatform.battleservice.BattleMode

data class BonusSpawnPoint(
        val type: BonusesType,
        val position: Vector3,
        val rotation: Vector3,
        val gameModes: List<BattleMode>)
