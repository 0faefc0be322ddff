/*
 * Describes a force on an entity at a world point. get refills and returns one shared instance, so
 * each call overwrites the message from the previous call.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class ApplyForceMessage(
        var worldPoint: Vector3,
        var worldForceVector: Vector3,
        var scale: Float
) : EntityMessage {

    companion object {
        private val cached = ApplyForceMessage(Vector3(), Vector3(), 0f)

        fun get(worldPoint: Vector3, worldDirection: Vector3, force: Float): ApplyForceMessage {
            cached.worldPoint.init(worldPoint)
            cached.worldForceVector.init(worldDirection)
            // The force magnitude is kept apart from the direction and is stored as scale.
            cached.scale = force
            return cached
        }
    }
}
