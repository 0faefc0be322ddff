/*
 * Ray filter that rejects every body passed to addBody until clear is called. The hash set makes
 * repeated adds harmless.
 */
package alternativa.tanks.battle

import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter

class MultibodyCollisionFilter : IRayCollisionFilter {

    private var excludedBodies = hashSetOf<Body>()

    override fun considerBody(body: Body) = !excludedBodies.contains(body)

    fun addBody(body: Body) {
        excludedBodies.add(body)
    }

    fun clear() {
        excludedBodies.clear()
    }
}
