package alternativa.physics.collision

import alternativa.physics.Body

/**
 * Decides which bodies a ray query may hit.
 */
interface IRayCollisionFilter {
    fun considerBody(body: Body): Boolean
}
