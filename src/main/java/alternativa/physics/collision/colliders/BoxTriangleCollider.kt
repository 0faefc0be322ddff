/*
 * Writes the triangle's three world vertices into vertices and returns 3, mapping each local
 * vertex through the transform with only its x and y.
 */
package alternativa.physics.collision.colliders

import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionTriangle

/**
 * Box against triangle; the triangle's vertices lie in its local XY plane.
 */
class BoxTriangleCollider(epsilon: Float) : BoxPolygonCollider(epsilon) {

    override fun getPolygon(shape: CollisionShape): Int {
        val triangle = shape as CollisionTriangle
        val t = triangle.transform
        var i = 0
        // The order v0, v1, v2 sets the edges the base class walks, v0→v1, v1→v2 and v2→v0, and so
        // the sign of polygonNormal.
        for (v in arrayOf(triangle.v0, triangle.v1, triangle.v2)) {
            vertices[i++] = t.m00 * v.x + t.m01 * v.y + t.m03
            vertices[i++] = t.m10 * v.x + t.m11 * v.y + t.m13
            vertices[i++] = t.m20 * v.x + t.m21 * v.y + t.m23
        }
        return 3
    }
}
