/*
 * Spawn point and heading, forwarded by PrepareToSpawnComponent to the entity's listeners.
 */
package alternativa.tanks.models.tank.spawn

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class PrepareToSpawnMessage(val spawnPosition: Vector3, val spawnDirection: Float) : EntityMessage
