/*
 * Entity message carrying what is needed to spawn a falling bonus. Ground placement is off unless
 * requested.
 */
package alternativa.tanks.bonuses

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class SpawnBonusMessage(
    val bonusObjectId: Long,
    val bonusId: Long,
    val data: BattleBonusData,
    val spawnPosition: Vector3,
    val bonusAgeMillis: Int,
    val fallSpeed: Float,
    val forceSpawnOnGround: Boolean = false
) : EntityMessage
