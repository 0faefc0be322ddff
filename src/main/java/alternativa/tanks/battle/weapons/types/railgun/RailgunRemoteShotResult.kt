/*
 * Stores a remote railgun shot: an optional static hit point and parallel lists of hit bodies and
 * their hit points.
 */
package alternativa.tanks.battle.weapons.types.railgun

import alternativa.math.Vector3
import alternativa.physics.Body

class RailgunRemoteShotResult {
    var staticHitPoint: Vector3? = null
    val targetsBodies = ArrayList<Body>()
    val targetsHitPoints = ArrayList<Vector3>()

    fun clear() {
        targetsBodies.clear()
        targetsHitPoints.clear()
    }
}
