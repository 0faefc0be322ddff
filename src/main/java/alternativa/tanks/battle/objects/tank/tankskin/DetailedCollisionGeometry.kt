/*
 * Builds per-tank triangle collision data from the hull mesh and every turret mesh, and answers
 * precise ray queries against it. startComponent needs the hull and turret skin components on the
 * same entity and a DetailedCollisionDetector on the game mode entity. It then converts each mesh
 * into triangles kept in mesh-local space, plus a bounding radius. The tank joins the detector
 * only while its client state is ACTIVE. Each raycast refreshes a mesh's world matrix and rejects
 * it with a bounding sphere before moving its triangles into world space.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.Vertices
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionSphere
import alternativa.physics.collision.primitives.CollisionTriangle
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.entity.EntityComponent
import kotlin.math.sqrt

class DetailedCollisionGeometry : EntityComponent() {

    private lateinit var collisionDetector: DetailedCollisionDetector
    private lateinit var hullSkin: HullSkinComponent
    private lateinit var turretSkin: CommonTurretSkinComponent

    /**
     * One entry per mesh: the hull first, then the turret meshes in the order turretSkin lists
     * them.
     */
    private val geometries = mutableListOf<CollisionGeometry>()

    override fun startComponent() {
        hullSkin = entity.getComponent()
        turretSkin = entity.getComponent()

        collisionDetector = world.getGameModeEntity().getComponent()

        geometries += makeCollisionGeometry(hullSkin.mesh, PhysicsMaterial.DEFAULT_MATERIAL)
        for (mesh in turretSkin.meshes) {
            geometries += makeCollisionGeometry(mesh, TURRET_MATERIAL)
        }

        entity.on(::onClientTankState)
    }

    /**
     * ACTIVE registers and any other state unregisters; two ACTIVE messages with no other state
     * between them would trip the detector's duplicate check.
     */
    private fun onClientTankState(m: ClientTankStateMessage) {
        if (m.state == ClientTankState.ACTIVE) {
            collisionDetector.addGeometry(this)
        } else {
            collisionDetector.removeGeometry(this)
        }
    }

    override fun destroyComponent() {
        collisionDetector.removeGeometry(this)
    }

    /**
     * Reads each face's three vertex indices, takes the positions and makes one triangle per face
     * tagged with the given material.
     */
    private fun makeCollisionGeometry(mesh: Mesh, physicsMaterial: PhysicsMaterial): CollisionGeometry {
        val geometry = mesh.geometry
        val vertices = geometry.vertices
        val p1 = Vector3()
        val p2 = Vector3()
        val p3 = Vector3()

        val shapes = mutableListOf<CollisionShape>()

        for (surface in geometry.surfaces) {
            for (i in 0 until surface.faceCount) {
                val i3 = i * 3
                val index1 = surface[i3]
                val index2 = surface[i3 + 1]
                val index3 = surface[i3 + 2]
                surface.getSmoothGroups(i)

                readVertex(index1, vertices, p1)
                readVertex(index2, vertices, p2)
                readVertex(index3, vertices, p3)

                val shape = makeCollisionTriangle(p1, p2, p3)
                shape.material = physicsMaterial
                shapes += shape
            }
        }

        return CollisionGeometry(mesh, shapes, getBoundRadius(mesh.geometry))
    }

    /**
     * Largest distance of any vertex from the mesh origin in mesh-local space; e.g. a farthest
     * vertex (3, 4, 0) gives sqrt(25) = 5, and an empty vertex buffer gives 0.
     */
    private fun getBoundRadius(geometry: Geometry): Float {
        val vertices = geometry.vertices

        var boundRadius2 = 0f
        // Each vertex occupies 8 floats; the position is in the first three
        for (offset in 0 until vertices.size step 8) {
            val x = vertices[offset]
            val y = vertices[offset + 1]
            val z = vertices[offset + 2]

            val d = x * x + y * y + z * z
            if (d > boundRadius2) {
                boundRadius2 = d
            }
        }

        return sqrt(boundRadius2)
    }

    /**
     * The result is shared across all meshes, and the length shrinks after each hit, so a later
     * mesh overwrites the result only with a nearer hit.
     */
    fun raycast(rayOrigin: Vector3, rayDirection: Vector3, rayLength: Float, result: DetailedCollisionDetector.RaycastResult): Boolean {
        var currentRayLength = rayLength

        val size = geometries.size
        for (i in 0 until size) {
            val geometry = geometries[i]
            // Must run before the bounding-sphere test, which reads the position from this matrix.
            geometry.updateWorldMeshMatrix()

            if (doesRayIntersectWithBoundSphere(rayOrigin, rayDirection, rayLength, geometry)) {
                // Triangle world transforms are refreshed only for meshes whose bounding sphere
                // the ray reaches.
                updateTransforms(geometry.shapes, geometry.worldMeshTransform)
                if (raycast(rayOrigin, rayDirection, currentRayLength, geometry.shapes, result)) {
                    currentRayLength = result.distance
                }
            }
        }

        return currentRayLength < rayLength
    }

    private fun doesRayIntersectWithBoundSphere(rayOrigin: Vector3, rayDirection: Vector3, rayLength: Float, geometry: CollisionGeometry): Boolean {
        geometry.worldMeshTransform.getPosition(boundSpherePosition)
        val distance = CollisionSphere.raycast(rayOrigin, rayDirection, boundSpherePosition, geometry.boundRadius)

        // A negative distance is treated as a miss.
        return distance >= 0f && distance <= rayLength
    }

    /**
     * Keeps the nearest triangle's shape and normal; the point and distance are written once at
     * the end, and only if something beat the incoming length.
     */
    private fun raycast(rayOrigin: Vector3, rayDirection: Vector3, rayLength: Float, shapes: List<CollisionShape>, result: DetailedCollisionDetector.RaycastResult): Boolean {
        var currentRayLength = rayLength

        val size = shapes.size
        for (i in 0 until size) {
            val shape = shapes[i]
            val distance = shape.raycast(rayOrigin, rayDirection, RAYCAST_EPSILON, hitNormal)
            if (distance >= 0f && distance < currentRayLength) {
                result.collisionShape = shape
                result.normal.init(hitNormal)
                currentRayLength = distance
            }
        }

        if (currentRayLength < rayLength) {
            val point = result.point.init(rayOrigin)
            point.x += rayDirection.x * currentRayLength
            point.y += rayDirection.y * currentRayLength
            point.z += rayDirection.z * currentRayLength
            result.distance = currentRayLength
            return true
        }

        return false
    }

    private fun readVertex(index: Short, vertices: Vertices, out: Vector3) {
        // Same 8-float vertex stride as getBoundRadius; the Short index widens to Int before
        // multiplying.
        val offset = index * 8
        out.x = vertices[offset]
        out.y = vertices[offset + 1]
        out.z = vertices[offset + 2]
    }

    /**
     * Builds an orthonormal frame with x along a→b, z along the triangle normal and y completing
     * it, then expresses the edges in that plane. E.g. a=(0,0,0), b=(2,0,0), c=(0,3,0) gives
     * x=(1,0,0), z=(0,0,1), y=(0,1,0), and in-plane points (2,0) and (0,3).
     */
    private fun makeCollisionTriangle(a: Vector3, b: Vector3, c: Vector3): CollisionTriangle {
        // Векторы треугольника
        edge1.x = b.x - a.x
        edge1.y = b.y - a.y
        edge1.z = b.z - a.z
        edge2.x = c.x - a.x
        edge2.y = c.y - a.y
        edge2.z = c.z - a.z

        xAxis.init(edge1)
        val x2 = xAxis.x * xAxis.x + xAxis.y * xAxis.y + xAxis.z * xAxis.z
        // A zero-length edge leaves xAxis all zero, so it falls back to (1,0,0).
        if (x2 == 0f) {
            xAxis.x = 1f
        } else {
            val s = 1f / sqrt(x2)
            xAxis.x *= s
            xAxis.y *= s
            xAxis.z *= s
        }

        // Направление нормали к треугольнику
        zAxis.x = xAxis.y * edge2.z - xAxis.z * edge2.y
        zAxis.y = xAxis.z * edge2.x - xAxis.x * edge2.z
        zAxis.z = xAxis.x * edge2.y - xAxis.y * edge2.x
        val z2 = zAxis.x * zAxis.x + zAxis.y * zAxis.y + zAxis.z * zAxis.z
        // Collinear edges give a zero cross product; the same fallback keeps the frame defined.
        if (z2 == 0f) {
            zAxis.x = 1f
        } else {
            val s = 1f / sqrt(z2)
            zAxis.x *= s
            zAxis.y *= s
            zAxis.z *= s
        }

        // Третья ось
        yAxis.x = zAxis.y * xAxis.z - zAxis.z * xAxis.y
        yAxis.y = zAxis.z * xAxis.x - zAxis.x * xAxis.z
        yAxis.z = zAxis.x * xAxis.y - zAxis.y * xAxis.x
        val y2 = yAxis.x * yAxis.x + yAxis.y * yAxis.y + yAxis.z * yAxis.z
        if (y2 == 0f) {
            yAxis.x = 1f
        } else {
            val s = 1f / sqrt(y2)
            yAxis.x *= s
            yAxis.y *= s
            yAxis.z *= s
        }

        val x2d = edge1.x * xAxis.x + edge1.y * xAxis.y + edge1.z * xAxis.z
        val y2d = edge1.x * yAxis.x + edge1.y * yAxis.y + edge1.z * yAxis.z
        projected1.init(x2d, y2d)

        val bx2d = edge2.x * xAxis.x + edge2.y * xAxis.y + edge2.z * xAxis.z
        val by2d = edge2.x * yAxis.x + edge2.y * yAxis.y + edge2.z * yAxis.z
        projected2.init(bx2d, by2d)

        // The triangle sits at the local origin with vertex a placed by localTransform, so only
        // the world transform changes when the tank moves.
        val triangle = CollisionTriangle(Vector3.ZERO, projected1, projected2, 0)
        triangle.localTransform.init(xAxis, yAxis, zAxis, a)

        return triangle
    }

    private fun updateTransforms(shapes: List<CollisionShape>, parentTransform: Matrix4) {
        val size = shapes.size
        for (i in 0 until size) {
            val shape = shapes[i]
            // A shape's world transform is its local transform followed by the mesh's world
            // transform.
            shape.transform.init(shape.localTransform).append(parentTransform)
        }
    }

    private class CollisionGeometry(val mesh: Mesh, val shapes: List<CollisionShape>, val boundRadius: Float) {
        val worldMeshTransform: Matrix4 = Matrix4()

        /**
         * Copies the mesh's current world placement, so the value is only as fresh as the last
         * raycast that reached this mesh.
         */
        fun updateWorldMeshMatrix() {
            mesh.fillWorldTransform(worldMeshTransform)
        }
    }

    companion object {

        private const val RAYCAST_EPSILON = 0.001f

        /**
         * Scratch vectors shared by all instances; each call overwrites them.
         */
        private val xAxis = Vector3()
        private val yAxis = Vector3()
        private val zAxis = Vector3()

        private val edge1 = Vector3()
        private val edge2 = Vector3()
        private val projected1 = Vector3()
        private val projected2 = Vector3()

        private val boundSpherePosition = Vector3()
        private val hitNormal = Vector3()

        /**
         * A shared material that marks turret triangles, while hull triangles use the default
         * material.
         */
        val TURRET_MATERIAL = PhysicsMaterial()
    }

}
