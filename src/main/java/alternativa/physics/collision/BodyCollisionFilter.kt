package alternativa.physics.collision

import alternativa.physics.Body

/**
 * Asked after two bodies were found in contact; false drops the contact. body1 is the body that
 * owns the filter.
 */
interface BodyCollisionFilter {
    fun considerBodies(body1: Body, body2: Body): Boolean
}
