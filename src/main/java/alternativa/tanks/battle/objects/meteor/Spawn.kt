package alternativa.tanks.battle.objects.meteor

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

/**
 * Starts one meteor flight from startPosition to endPosition at speed units per second.
 */
class Spawn(val startPosition: Vector3, val endPosition: Vector3, val speed: Float) : EntityMessage
