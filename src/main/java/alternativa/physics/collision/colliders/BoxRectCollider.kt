/*
 * Writes the rectangle's four world corners into vertices and always returns 4. Since every corner
 * has local z = 0, only the transform's X and Y columns and its translation are used.
 */
package alternativa.physics.collision.colliders

import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionRect

/**
 * Box against rectangle; the rectangle lies in its local XY plane with half sizes hs.x, hs.y.
 */
class BoxRectCollider(epsilon: Float) : BoxPolygonCollider(epsilon) {

    override fun getPolygon(shape: CollisionShape): Int {
        val rect = shape as CollisionRect
        val t = rect.transform
        val hx = rect.hs.x
        val hy = rect.hs.y
        var i = 0
        for (corner in 0 until 4) {
            // The corners come in the order (hx, hy), (-hx, hy), (-hx, -hy), (hx, -hy), going
            // round the rectangle so that consecutive entries form its edges.
            val x = if (corner == 0 || corner == 3) hx else -hx
            val y = if (corner < 2) hy else -hy
            vertices[i++] = t.m00 * x + t.m01 * y + t.m03
            vertices[i++] = t.m10 * x + t.m11 * y + t.m13
            vertices[i++] = t.m20 * x + t.m21 * y + t.m23
        }
        return 4
    }
}
