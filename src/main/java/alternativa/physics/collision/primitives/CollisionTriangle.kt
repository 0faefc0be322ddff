/*
 * Defines a triangle collision shape whose vertices lie in its local XY plane, with the inherited
 * transform placing it in the world. The constructor stores the vertices and unit edge directions.
 * calculateAABB and raycast both combine these with the current transform. Edges run v0 to v1 to
 * v2 and back, and the raycast edge tests accept only points on each edge's left, so hits are
 * found only when the vertices wind counterclockwise seen from local +Z.
 */
package alternativa.physics.collision.primitives

import alternativa.math.Vector3
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.CollisionShape
import kotlin.math.sqrt

class CollisionTriangle(
    v0: Vector3,
    v1: Vector3,
    v2: Vector3,
    collisionGroup: Int,
    material: PhysicsMaterial = PhysicsMaterial.DEFAULT_MATERIAL
) : CollisionShape(8, collisionGroup, material) {
    val v0: Vector3 = Vector3()
    val v1: Vector3 = Vector3()
    val v2: Vector3 = Vector3()
    /**
     * Unit directions of the edges v0 to v1, v1 to v2 and v2 to v0, used only by the inside tests
     * in raycast.
     */
    val e0: Vector3 = Vector3()
    val e1: Vector3 = Vector3()
    val e2: Vector3 = Vector3()

    init {
        val edge0 = e0
        val edge1 = e1
        val edge2 = e2

        this.v0.init(v0)
        this.v1.init(v1)
        this.v2.init(v2)

        edge0.apply {
            x = v1.x - v0.x
            y = v1.y - v0.y
            z = v1.z - v0.z
            val len = sqrt(x * x + y * y + z * z)
            // A zero length means all three differences are zero, so setting x to 1 turns a
            // degenerate edge into (1, 0, 0) instead of dividing by zero.
            if (len == 0f) x = 1f else {
                val k = 1f / len
                x *= k
                y *= k
                z *= k
            }
        }

        edge1.apply {
            x = v2.x - v1.x
            y = v2.y - v1.y
            z = v2.z - v1.z
            val len = sqrt(x * x + y * y + z * z)
            if (len == 0f) x = 1f else {
                val k = 1f / len
                x *= k
                y *= k
                z *= k
            }
        }

        edge2.apply {
            x = v0.x - v2.x
            y = v0.y - v2.y
            z = v0.z - v2.z
            val len = sqrt(x * x + y * y + z * z)
            if (len == 0f) x = 1f else {
                val k = 1f / len
                x *= k
                y *= k
                z *= k
            }
        }
    }

    override fun calculateAABB() {
        val max = aabb.max
        val min = aabb.min
        val t = transform

        // The flat triangle is given a small thickness along its normal (the transform's Z axis)
        val expand2 = 0.005f
        val expand0 = t.m02 * expand2
        val expand1 = t.m12 * expand2
        val expand3 = t.m22 * expand2
        // Only x and y of each vertex are used, since local z is taken as zero; translation is
        // left out here and added once at the end.
        var a = v0.x * t.m00 + v0.y * t.m01
        var b = v0.x * t.m10 + v0.y * t.m11
        var c = v0.x * t.m20 + v0.y * t.m21

        // Each vertex contributes two points, shifted by plus and minus the thickness vector, and
        // the first of them seeds min and max. With an identity transform the z extent is -0.005
        // to 0.005.
        min[0] = a + expand0
        max[0] = min[0]
        a -= expand0
        if (a > max[0]) {
            max[0] = a
        } else if (a < min[0]) {
            min[0] = a
        }

        min[1] = b + expand1
        max[1] = min[1]
        b -= expand1
        if (b > max[1]) {
            max[1] = b
        } else if (b < min[1]) {
            min[1] = b
        }

        min[2] = c + expand3
        max[2] = min[2]
        c -= expand3
        if (c > max[2]) {
            max[2] = c
        } else if (c < min[2]) {
            min[2] = c
        }

        a = v1.x * t.m00 + v1.y * t.m01
        b = v1.x * t.m10 + v1.y * t.m11
        c = v1.x * t.m20 + v1.y * t.m21
        if (a + expand0 > max[0]) {
            max[0] = a + expand0
        } else if (a + expand0 < min[0]) {
            min[0] = a + expand0
        }
        a -= expand0
        if (a > max[0]) {
            max[0] = a
        } else if (a < min[0]) {
            min[0] = a
        }
        if (b + expand1 > max[1]) {
            max[1] = b + expand1
        } else if (b + expand1 < min[1]) {
            min[1] = b + expand1
        }
        b -= expand1
        if (b > max[1]) {
            max[1] = b
        } else if (b < min[1]) {
            min[1] = b
        }
        if (c + expand3 > max[2]) {
            max[2] = c + expand3
        } else if (c + expand3 < min[2]) {
            min[2] = c + expand3
        }
        c -= expand3
        if (c > max[2]) {
            max[2] = c
        } else if (c < min[2]) {
            min[2] = c
        }

        a = v2.x * t.m00 + v2.y * t.m01
        b = v2.x * t.m10 + v2.y * t.m11
        c = v2.x * t.m20 + v2.y * t.m21
        if (a + expand0 > max[0]) {
            max[0] = a + expand0
        } else if (a + expand0 < min[0]) {
            min[0] = a + expand0
        }
        a -= expand0
        if (a > max[0]) {
            max[0] = a
        } else if (a < min[0]) {
            min[0] = a
        }
        if (b + expand1 > max[1]) {
            max[1] = b + expand1
        } else if (b + expand1 < min[1]) {
            min[1] = b + expand1
        }
        b -= expand1
        if (b > max[1]) {
            max[1] = b
        } else if (b < min[1]) {
            min[1] = b
        }
        if (c + expand3 > max[2]) {
            max[2] = c + expand3
        } else if (c + expand3 < min[2]) {
            min[2] = c + expand3
        }
        c -= expand3
        if (c > max[2]) {
            max[2] = c
        } else if (c < min[2]) {
            min[2] = c
        }

        // Translation shifts every point equally, so adding it to the final bounds gives the same
        // box as adding it to each point.
        min[0] += t.m03
        max[0] += t.m03
        min[1] += t.m13
        max[1] += t.m13
        min[2] += t.m23
        max[2] += t.m23
    }

    override fun raycast(origin: Vector3, vector: Vector3, epsilon: Float, normal: Vector3): Float {
        var t = -1f
        val m = transform
        // c2 is the ray direction's component along the triangle normal, the local Z axis in world
        // space. Within epsilon of zero the ray counts as parallel and -1 is returned as a miss.
        val c2 = vector.x * m.m02 + vector.y * m.m12 + vector.z * m.m22
        if (c2 < epsilon && c2 > -epsilon) return t
        val c0 = origin.x - m.m03
        val c1 = origin.y - m.m13
        val c3 = origin.z - m.m23
        // d is the ray parameter where origin + vector * d meets the local plane z = 0, a multiple
        // of vector rather than a distance unless vector is unit length. Example with an identity
        // transform: origin (0, 0, 2) and vector (0, 0, -4) give c2 = -4 and d = -2 / -4 = 0.5. A
        // negative d means the plane is behind the origin.
        val d = (-(c0 * m.m02 + c1 * m.m12 + c3 * m.m22)) / c2
        if (d < 0f) return t

        // Applies the transposed rotation to the origin offset, giving local X and Y; this inverts
        // the rotation only while its columns are orthonormal.
        val originx2dm = c0 * m.m00 + c1 * m.m10 + c3 * m.m20
        val originy2dm = c0 * m.m01 + c1 * m.m11 + c3 * m.m21

        val peakx2dm = originx2dm + (vector.x * m.m00 + vector.y * m.m10 + vector.z * m.m20) * d
        val peaky2dm = originy2dm + (vector.x * m.m01 + vector.y * m.m11 + vector.z * m.m21) * d

        // Each test is the 2D cross product of an edge direction with the vector from that edge's
        // start to the hit point. Example: v0 = (0, 0), e0 = (1, 0) and hit (0.2, 0.2) give 0.2,
        // so the point is kept. A result of exactly 0, on the edge, also counts as a hit.
        if (e0.x * (peaky2dm - v0.y) - e0.y * (peakx2dm - v0.x) < 0f) return t
        if (e1.x * (peaky2dm - v1.y) - e1.y * (peakx2dm - v1.x) < 0f) return t
        if (e2.x * (peaky2dm - v2.y) - e2.y * (peakx2dm - v2.x) < 0f) return t

        // Equals c2. The normal is flipped to face against the ray, so both faces can be hit.
        val dotProduct = vector.x * m.m02 + vector.y * m.m12 + vector.z * m.m22
        if (dotProduct > 0f) {
            normal.x = -m.m02
            normal.y = -m.m12
            normal.z = -m.m22
        } else {
            normal.x = m.m02
            normal.y = m.m12
            normal.z = m.m22
        }
        t = d
        return t
    }

    override fun copyFrom(source: CollisionShape): CollisionShape {
        super.copyFrom(source)
        // The cast throws ClassCastException when source is not a CollisionTriangle. Edges are
        // copied rather than recomputed.
        val o = source as CollisionTriangle
        v0.init(o.v0)
        v1.init(o.v1)
        v2.init(o.v2)
        e0.init(o.e0)
        e1.init(o.e1)
        e2.init(o.e2)
        return this
    }

    override fun createPrimitive(): CollisionShape {
        // The constructor recomputes the edge directions from these vertices.
        return CollisionTriangle(v0, v1, v2, collisionGroup, material)
    }

    override fun toString(): String {
        return "[Trinangle $v0 $v1 $v2]"
    }
}
