/*
 * Entity message holding the two end points of a meteor launch; it keeps the given vectors by
 * reference rather than copying them.
 */
package alternativa.tanks.battle.objects.meteor

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class LaunchMeteor(spawnPosition: Vector3, endPosition: Vector3) : EntityMessage {

    val spawnPosition: Vector3
    val endPosition: Vector3

    init {
        this.spawnPosition = spawnPosition
        this.endPosition = endPosition
    }
}
