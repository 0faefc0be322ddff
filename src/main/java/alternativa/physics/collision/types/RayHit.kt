/*
 * Holds the outcome of a ray test: hit shape, point, normal, ray parameter t and counts of visited
 * shapes and nodes; clone builds a new instance through copy, which overwrites every field.
 */
package alternativa.physics.collision.types

import alternativa.math.Vector3
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.NullCollisionShape

/**
 * Class contains all data required for work with ray shape intersection.
 */
class RayHit {
    companion object {
        val NULL_SHAPE: CollisionShape = NullCollisionShape
    }
    var shape: CollisionShape = NULL_SHAPE
    val position = Vector3()
    val normal = Vector3()
    var t = 0f
    var visitedShapesCount = 0
    var visitedNodesCount = 0

    fun copy(source: RayHit) {
        shape = source.shape
        position.init(source.position)
        normal.init(source.normal)
        t = source.t
        visitedShapesCount = source.visitedShapesCount
        visitedNodesCount = source.visitedNodesCount
    }

    /**
     * Resets only the shape and the counters; position, normal and t keep their old values.
     */
    fun clear() {
        shape = NULL_SHAPE
        visitedNodesCount = 0
        visitedShapesCount = visitedNodesCount
    }

    fun clone(): RayHit {
        val copy = RayHit()
        copy.copy(this)
        return copy
    }
}
