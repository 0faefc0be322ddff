/*
 * Sets an entity's physics position and its orientation as Euler angles. get fills the vectors of
 * one shared instance, so the message reflects only the latest call.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class SetPhysicsTransformMessage(var position: Vector3, var eulerAngles: Vector3) : EntityMessage {

    companion object {
        private val cached = SetPhysicsTransformMessage(Vector3(), Vector3())

        fun get(position: Vector3, eulerAngles: Vector3): SetPhysicsTransformMessage {
            cached.position.init(position)
            cached.eulerAngles.init(eulerAngles)
            return cached
        }
    }
}
