/*
 * Carries which grenade to throw, its start point, speed and direction, with mutable id and speed
 * so one instance can be refilled.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class GrenadeThrowMessage(
        /**
         * Identifier of a grenade to throw.
         */
        var grenadeId: Int = 0,
        val origin: Vector3 = Vector3(),
        var speed: Float = 0.0f,
        val direction: Vector3 = Vector3()
) : EntityMessage
