/*
 * Entity message carrying a ready-made position vector that receivers can write into.
 */
package alternativa.tanks.battle.objects.queries

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class GetPosition : EntityMessage {
    val position = Vector3()
}
