/*
 * Entity message giving where a meteor touched down, with the vector kept by reference.
 */
package alternativa.tanks.battle.objects.meteor

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class MeteorLanded(position: Vector3) : EntityMessage {

    val position: Vector3

    init {
        this.position = position
    }
}
