/*
 * Provides one shared CollisionShape with type -1, which matches no BOX, SPHERE, RECT or TRIANGLE
 * constant, plus collision group 0 and the default material.
 */
package alternativa.physics.collision

import alternativa.math.Vector3
import alternativa.physics.PhysicsMaterial

/**
 * Represents stub collision shape.
 * The implementation throws exceptions.
 */
object NullCollisionShape : CollisionShape(-1, 0, PhysicsMaterial.DEFAULT_MATERIAL) {
    override fun raycast(origin: Vector3, vector: Vector3, epsilon: Float, normal: Vector3): Float {
        TODO()
    }

    override fun calculateAABB() {
        TODO()
    }

    /**
     * The inherited clone() calls this method, so cloning this object throws NotImplementedError.
     */
    override fun createPrimitive(): CollisionShape {
        TODO()
    }
}
