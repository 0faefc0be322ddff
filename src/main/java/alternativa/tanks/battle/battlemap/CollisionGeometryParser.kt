package alternativa.tanks.battle.battlemap

import alternativa.math.Vector3
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.physics.collision.primitives.CollisionRect
import alternativa.physics.collision.primitives.CollisionTriangle
import projects.tanks.resources.types.CollisionGeometryJson
import projects.tanks.resources.types.CollisionShapeJson

/**
 * Group of the map's static shapes: the chassis' suspension rays look for 16 (TrackedChassis), and
 * weapon rays and active tank bodies carry 8 (TankPhysicsComponent), so walls stop both.
 */
private const val STATIC_COLLISION_GROUP = 16 or 8

/**
 * Turns the map's collision geometry into static shapes: boxes (size is the full size), planes
 * (width along x, length along y) and triangles (vertices in the triangle's own XY plane), each
 * placed by its position and rotation angles.
 */
fun parseCollisionGeometry(geometry: CollisionGeometryJson): List<CollisionShape> {
    val shapes = ArrayList<CollisionShape>()
    for (box in geometry.boxes) {
        val halfSize = Vector3(box.size.get(0) / 2, box.size.get(1) / 2, box.size.get(2) / 2)
        shapes.add(CollisionBox(halfSize, STATIC_COLLISION_GROUP).place(box))
    }
    for (plane in geometry.planes) {
        val halfSize = Vector3(plane.width / 2, plane.length / 2, 0f)
        shapes.add(CollisionRect(halfSize, STATIC_COLLISION_GROUP).place(plane))
    }
    for (triangle in geometry.triangles) {
        val v0 = Vector3(triangle.v0.get(0), triangle.v0.get(1), triangle.v0.get(2))
        val v1 = Vector3(triangle.v1.get(0), triangle.v1.get(1), triangle.v1.get(2))
        val v2 = Vector3(triangle.v2.get(0), triangle.v2.get(1), triangle.v2.get(2))
        shapes.add(CollisionTriangle(v0, v1, v2, STATIC_COLLISION_GROUP).place(triangle))
    }
    return shapes
}

private fun CollisionShape.place(json: CollisionShapeJson): CollisionShape {
    val p = json.position
    val r = json.rotation
    transform.init(p.get(0), p.get(1), p.get(2), r.get(0), r.get(1), r.get(2))
    calculateAABB()
    return this
}
