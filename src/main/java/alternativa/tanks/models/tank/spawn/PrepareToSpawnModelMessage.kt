/*
 * Spawn point and heading; receiving it starts the ready-to-place countdown and the forward.
 */
package alternativa.tanks.models.tank.spawn

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class PrepareToSpawnModelMessage(val spawnPosition: Vector3, val spawnDirection: Float)  : EntityMessage
