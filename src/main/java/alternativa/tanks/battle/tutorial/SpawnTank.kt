/*
 * Message that carries a tank entity together with the position and rotation to spawn it at.
 */
package alternativa.tanks.battle.tutorial

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class SpawnTank(val tank: BattleEntity, val position: Vector3, val rotation: Float = 0f) : EntityMessage
