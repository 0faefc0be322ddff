/*
 * Holds the local railgun shot outcome, refilled from a targeting result: the shot direction, an
 * optional static hit with its normal, and parallel lists of hit bodies and their hit points.
 */
package alternativa.tanks.battle.weapons.types.railgun

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.models.weapons.targeting.TargetingResult

class RailgunShotResult {
    val shotDirection = Vector3()
    val targets = ArrayList<Body>()
    val targetsHitPoints = ArrayList<Vector3>()
    var hasStaticHit = false
    lateinit var staticHitPoint: Vector3
    val staticHitNormal = Vector3()

    fun setFromTargetingResult(targetingResult: TargetingResult) {
        shotDirection.init(targetingResult.direction)

        // Reset first, so a result without a static hit reports none; staticHitPoint then keeps
        // its old vector or stays unassigned, and reading it unassigned throws.
        hasStaticHit = false
        targetingResult.staticHit?.let { hit ->
            hasStaticHit = true
            staticHitPoint = Vector3().apply { init(hit.position) }
            staticHitNormal.init(hit.normal)
        }

        targets.clear()
        targetsHitPoints.clear()

        targetingResult.targetHits.forEach { targetHit ->
            targets.add(targetHit.shape.body)
            // Stores the hit's own position vector rather than a copy.
            targetsHitPoints.add(targetHit.position)
        }
    }

    fun clear() {
        targets.clear()
        targetsHitPoints.clear()
    }
}
