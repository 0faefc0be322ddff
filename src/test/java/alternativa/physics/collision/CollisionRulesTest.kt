package alternativa.physics.collision

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.ShapeContact
import alternativa.physics.collision.colliders.BoxBoxCollider
import alternativa.physics.collision.colliders.BoxTriangleCollider
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.physics.collision.primitives.CollisionTriangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.PI

class CollisionRulesTest {

    private fun box(hx: Float, hy: Float, hz: Float, x: Float, y: Float, z: Float, rz: Float = 0f): CollisionBox {
        val box = CollisionBox(Vector3(hx, hy, hz), 1)
        box.transform.init(x, y, z, 0f, 0f, rz)
        box.calculateAABB()
        return box
    }

    @Test
    fun boxRestingOnBoxGetsFourFaceContactsPushingItUp() {
        val ground = box(10f, 10f, 1f, 0f, 0f, 0f)
        // 45 degrees about z, sunk 0.2 into the ground's top face.
        val top = box(1f, 1f, 1f, 0f, 0f, 1.8f, (PI / 4).toFloat())
        val collider = BoxBoxCollider(0.000001f)
        val contacts = ArrayList<ShapeContact>()

        assertTrue(collider.haveCollision(top, ground))
        collider.getContacts(top, ground, contacts)

        assertEquals(4, contacts.size)
        for (c in contacts) {
            assertEquals(0f, c.normal.x, 1e-5f)
            assertEquals(0f, c.normal.y, 1e-5f)
            assertEquals(1f, c.normal.z, 1e-5f)
            assertEquals(0.2f, c.penetration, 1e-4f)
            // Points lie on the second shape, the ground's top face.
            assertEquals(1f, c.position.z, 1e-4f)
            assertTrue(c.shape1 === top && c.shape2 === ground)
        }
    }

    @Test
    fun boxBoxOrderTurnsTheNormalAndPointsLieOnTheSecondBox() {
        val ground = box(10f, 10f, 1f, 0f, 0f, 0f)
        val top = box(1f, 1f, 1f, 3f, 2f, 1.9f)
        val contacts = ArrayList<ShapeContact>()

        BoxBoxCollider(0.000001f).getContacts(ground, top, contacts)

        assertEquals(4, contacts.size)
        for (c in contacts) {
            assertEquals(-1f, c.normal.z, 1e-5f)
            assertEquals(0.1f, c.penetration, 1e-4f)
            // The top box's bottom face.
            assertEquals(0.9f, c.position.z, 1e-4f)
        }
    }

    @Test
    fun separatedBoxesHaveNoContact() {
        val a = box(1f, 1f, 1f, 0f, 0f, 0f)
        // Corner-to-corner gap that only the rotated separating axes reveal: AABBs overlap.
        val b = box(1f, 1f, 1f, 1.9f, 1.9f, 0f, (PI / 4).toFloat())
        val collider = BoxBoxCollider(0.000001f)
        val contacts = ArrayList<ShapeContact>()

        assertTrue(a.aabb.intersects(b.aabb, 0f))
        assertFalse(collider.haveCollision(a, b))
        collider.getContacts(a, b, contacts)
        assertTrue(contacts.isEmpty())
    }

    @Test
    fun crossedEdgesGiveOneEdgeContact() {
        // Two long bars crossing at right angles, each turned 45 degrees about its own length, so
        // that only their edges meet.
        val lower = CollisionBox(Vector3(5f, 1f, 1f), 1)
        lower.transform.init(0f, 0f, 0f, (PI / 4).toFloat(), 0f, 0f)
        lower.calculateAABB()
        val upper = CollisionBox(Vector3(1f, 5f, 1f), 1)
        upper.transform.init(0f, 0f, 2.7f, 0f, (PI / 4).toFloat(), 0f)
        upper.calculateAABB()
        val contacts = ArrayList<ShapeContact>()

        BoxBoxCollider(0.000001f).getContacts(upper, lower, contacts)

        assertEquals(1, contacts.size)
        val c = contacts[0]
        assertEquals(1f, c.normal.z, 1e-4f)
        // Each ridge reaches sqrt(2) from its centre: overlap 2 * 1.41421 - 2.7.
        assertEquals(0.12843f, c.penetration, 1e-3f)
        assertEquals(1.41421f, c.position.z, 1e-3f)
    }

    @Test
    fun boxOnTriangleIsPushedAlongTheTriangleNormal() {
        // Clockwise seen from above: the contact normal still faces the box.
        val triangle = CollisionTriangle(Vector3(0f, 0f, 0f), Vector3(0f, 100f, 0f), Vector3(100f, 0f, 0f), 1)
        triangle.calculateAABB()
        val box = box(2f, 2f, 2f, 10f, 10f, 1.5f)
        val contacts = ArrayList<ShapeContact>()

        BoxTriangleCollider(0.000001f).getContacts(box, triangle, contacts)

        assertEquals(4, contacts.size)
        for (c in contacts) {
            assertEquals(1f, c.normal.z, 1e-5f)
            assertEquals(0.5f, c.penetration, 1e-4f)
            assertEquals(0f, c.position.z, 1e-4f)
        }
    }

    @Test
    fun boxOverTriangleCornerKeepsOnlyPointsInsideTheTriangle() {
        val triangle = CollisionTriangle(Vector3(0f, 0f, 0f), Vector3(100f, 0f, 0f), Vector3(0f, 100f, 0f), 1)
        triangle.calculateAABB()
        // The box's bottom face covers the corner at the origin: only the part inside stays.
        val box = box(2f, 2f, 2f, 0f, 0f, 1.5f)
        val contacts = ArrayList<ShapeContact>()

        BoxTriangleCollider(0.000001f).getContacts(box, triangle, contacts)

        assertTrue(contacts.isNotEmpty())
        for (c in contacts) {
            assertTrue(c.position.x >= -1e-4f && c.position.y >= -1e-4f)
        }
    }

    @Test
    fun thinBoxAtTheNodeEdgeStaysInALeaf() {
        // Thinner than the band and against the root's x = 0 face: the only cut offered is that face.
        val b = box(0.075f, 5f, 5f, 0.075f, 5f, 5f)

        val root = CollisionKdTreeBuilder.build(listOf(b))

        assertEquals(-1, root.axis)
        assertSame(b, root.shapes.single())
    }

    @Test
    fun rayHitsBoxFaceWithOutwardNormal() {
        val box = box(1f, 2f, 3f, 10f, 0f, 0f)
        val normal = Vector3()

        val t = box.raycast(Vector3(0f, 0.5f, 0.5f), Vector3(2f, 0f, 0f), 0.0001f, normal)

        // Entry at x = 9, in units of the (unnormalised) ray vector.
        assertEquals(4.5f, t, 1e-5f)
        assertEquals(-1f, normal.x, 1e-6f)
        assertEquals(-1f, box.raycast(Vector3(0f, 5f, 0f), Vector3(1f, 0f, 0f), 0.0001f, normal), 0f)
        // A ray that starts inside the box does not hit it.
        assertEquals(-1f, box.raycast(Vector3(10f, 0f, 0f), Vector3(1f, 0f, 0f), 0.0001f, normal), 0f)
        // Pointing away.
        assertEquals(-1f, box.raycast(Vector3(0f, 0f, 0f), Vector3(-1f, 0f, 0f), 0.0001f, normal), 0f)
    }

    @Test
    fun rayHitsTriangleInsideOnlyAndNormalFacesTheRay() {
        val triangle = CollisionTriangle(Vector3(0f, 0f, 0f), Vector3(10f, 0f, 0f), Vector3(0f, 10f, 0f), 1)
        triangle.transform.init(0f, 0f, 5f, 0f, 0f, 0f)
        val normal = Vector3()

        assertEquals(5f, triangle.raycast(Vector3(2f, 2f, 10f), Vector3(0f, 0f, -1f), 0.0001f, normal), 1e-5f)
        assertEquals(1f, normal.z, 0f)
        assertEquals(5f, triangle.raycast(Vector3(2f, 2f, 0f), Vector3(0f, 0f, 1f), 0.0001f, normal), 1e-5f)
        assertEquals(-1f, normal.z, 0f)
        // Beyond the hypotenuse.
        assertEquals(-1f, triangle.raycast(Vector3(6f, 6f, 10f), Vector3(0f, 0f, -1f), 0.0001f, normal), 0f)
        // Parallel to the plane.
        assertEquals(-1f, triangle.raycast(Vector3(2f, 2f, 10f), Vector3(1f, 0f, 0f), 0.0001f, normal), 0f)
    }
}
