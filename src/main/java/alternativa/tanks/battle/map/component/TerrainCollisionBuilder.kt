/*
 * Turns terrain 3D models into physics collision triangles. build keeps only terrains whose model
 * has no textures, splits each mesh of those into its triangular faces, and makes every face a
 * CollisionTriangle placed at the terrain's position. Triangle setup works through scratch vectors
 * in the companion object, which all calls share and overwrite.
 */
package alternativa.tanks.battle.map.component

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.Vertices
import alternativa.math.Vector3
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionTriangle
import projects.tanks.multiplatform.battlefield.models.map.Terrain
import kotlin.math.sqrt

class TerrainCollisionBuilder {

    fun build(terrains: List<Terrain>): List<CollisionShape> {
        // A terrain whose object3d carries any texture entry produces no shapes, and an empty
        // input list gives an empty result.
        val plainTerrains = terrains.filter { it.object3d.textures.values.isEmpty() }
        val shapes = ArrayList<CollisionShape>()
        for (terrain in plainTerrains) {
            shapes.addAll(getTerrainShapes(terrain))
        }
        return shapes.toList()
    }

    private fun getTerrainShapes(terrain: Terrain): List<CollisionShape> {
        val terrainPosition = Vector3(terrain.positionX, terrain.positionY, terrain.positionZ)
        // Every child object is cast to Mesh, so a non-mesh child throws ClassCastException.
        val meshes = terrain.object3d.objects.map {it as Mesh}
        val collisionShapes = ArrayList<CollisionShape>()
        for (mesh in meshes) {
            collisionShapes.addAll(getCollisionGeometry(mesh, terrainPosition))
        }
        return collisionShapes.toList()
    }

    private fun getCollisionGeometry(mesh: Mesh, terrainPosition: Vector3): List<CollisionShape> {
        val geometry = mesh.geometry
        val vertices = geometry.vertices
        val collisionShapes = ArrayList<CollisionShape>()
        for (surface in geometry.surfaces) {
            // Each face takes three consecutive surface indices, so face i uses entries 3i, 3i+1
            // and 3i+2.
            for (i in 0 until surface.faceCount) {
                val a = surface[i * 3]
                val b = surface[i * 3 + 1]
                val c = surface[i * 3 + 2]
                surface.getSmoothGroups(i)
                val v1 = Vector3()
                val v2 = Vector3()
                val v3 = Vector3()
                readXYZ(a, vertices, v1)
                readXYZ(b, vertices, v2)
                readXYZ(c, vertices, v3)
                collisionShapes.add(makeCollisionTriangle(v1, v2, v3, terrainPosition))
            }
        }
        return collisionShapes
    }

    /**
     * Vertices are laid out eight floats apiece with the position first, so vertex 2 reads entries
     * 16, 17 and 18.
     */
    private fun readXYZ(index: Short, xyz: Vertices, out: Vector3) {
        with(xyz) {
            out.x = get(index * 8)
            out.y = get(index * 8 + 1)
            out.z = get(index * 8 + 2)
        }
    }

    companion object {

        private val xAxis = Vector3()
        private val yAxis = Vector3()
        private val zAxis = Vector3()

        private val r1 = Vector3()
        private val r2 = Vector3()

        private val v1 = Vector3()
        private val v2 = Vector3()

        private val MATERIAL = PhysicsMaterial(0f, 1f)
    }

    /**
     * Builds a local frame for the triangle: xAxis runs along edge a to b, zAxis is normal to the
     * face, and yAxis completes the frame. It then expresses b and c as 2D points in that frame,
     * with a at the origin. For a=(0,0,0), b=(1,0,0), c=(0,1,0), scaling by 100 gives r1=(100,0,0)
     * and r2=(0,100,0), with axes x=(1,0,0), y=(0,1,0), z=(0,0,1), so v1=(100,0) and v2=(0,100).
     */
    private fun makeCollisionTriangle(a: Vector3, b: Vector3, c: Vector3, terrainPosition: Vector3): CollisionTriangle {
        a.scale(100f)
        b.scale(100f)
        c.scale(100f)
        // x axis
        r1.x = b.x - a.x
        r1.y = b.y - a.y
        r1.z = b.z - a.z
        r2.x = c.x - a.x
        r2.y = c.y - a.y
        r2.z = c.z - a.z
        xAxis.init(r1)
        var squaredNorma = xAxis.x * xAxis.x + xAxis.y * xAxis.y + xAxis.z * xAxis.z
        // A zero-length edge leaves xAxis all zero, so setting x to 1 gives the unit fallback
        // (1,0,0).
        if (squaredNorma == 0f) {
            xAxis.x = 1f
        } else {
            val norma = 1 / sqrt(squaredNorma)
            xAxis.scale(norma)
        }
        // z axis
        zAxis.x = xAxis.y * r2.z - xAxis.z * r2.y
        zAxis.y = xAxis.z * r2.x - xAxis.x * r2.z
        zAxis.z = xAxis.x * r2.y - xAxis.y * r2.x
        squaredNorma = zAxis.x * zAxis.x + zAxis.y * zAxis.y + zAxis.z * zAxis.z
        if (squaredNorma == 0f) {
            zAxis.x = 1f;
        } else {
            val norma = 1 / sqrt(squaredNorma)
            zAxis.scale(norma)
        }
        // y axis
        yAxis.x = zAxis.y * xAxis.z - zAxis.z * xAxis.y
        yAxis.y = zAxis.z * xAxis.x - zAxis.x * xAxis.z
        yAxis.z = zAxis.x * xAxis.y - zAxis.y * xAxis.x
        squaredNorma = yAxis.x * yAxis.x + yAxis.y * yAxis.y + yAxis.z * yAxis.z
        if (squaredNorma == 0f) {
            yAxis.x = 1f;
        } else {
            val norma = 1 / sqrt(squaredNorma);
            yAxis.scale(norma);
        }
        v1.init(r1.dot(xAxis), r1.dot(yAxis))
        v2.init(r2.dot(xAxis), r2.dot(yAxis))
        val triangle = CollisionTriangle(Vector3.ZERO, v1, v2, 16)
        // The transform carries the rotation and the world origin, which is the scaled vertex a
        // plus the terrain position.
        triangle.transform.init(xAxis, yAxis, zAxis, a.add(terrainPosition))
        triangle.setupCollisionShape()
        return triangle
    }

    private fun CollisionTriangle.setupCollisionShape() {
        calculateAABB()
        collisionGroup = 16
        collisionMask = 31
        material = MATERIAL
    }

}
