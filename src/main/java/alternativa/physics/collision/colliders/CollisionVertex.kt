package alternativa.physics.collision.colliders

import alternativa.math.Vector3

/**
 * Callers fill local; global and transformed are computed from it.
 */
class CollisionVertex {
    val local = Vector3()       // Local position on the face
    val global = Vector3()      // Global position of the vertex
    val transformed = Vector3() // Local position in reference figure's space
}
