/*
 * Ray filter that skips one excluded body; with none set, or after clear(), every body is
 * considered.
 */
package alternativa.tanks.models.weapon

import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter

class RayCollisionFilter(var excludedBody: Body? = null) : IRayCollisionFilter {

    override fun considerBody(body: Body): Boolean {
        return excludedBody != body
    }

    fun clear() {
        excludedBody = null
    }
}
