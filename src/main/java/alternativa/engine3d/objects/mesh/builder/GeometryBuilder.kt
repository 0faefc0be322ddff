/*
 * Collects editable mesh data: one vertex list shared by every surface builder, and a list of
 * surface builders holding triangle indices and per-face smoothing groups. Vertices are appended
 * first, and the indices they return are then used in faces. build() turns the current state into
 * a Geometry.
 */
package alternativa.engine3d.objects.mesh.builder

import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Surface
import alternativa.engine3d.objects.mesh.Vertices

@Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
class GeometryBuilder {
    constructor()

    /**
     * Assigns vertices before mapping surfaces so that each SurfaceBuilder is bound to this
     * builder's new list rather than to the empty default.
     */
    constructor(source: Geometry) {
        vertices = VertexList(source.vertices.vertices.clone())
        surfaces = source.surfaces.map {
            SurfaceBuilder(name = it.name, vertexList = vertices, indices = it.indices.clone(), smoothingGroups = it.smoothGroups.clone())
        }.toMutableList()
    }

    private var surfaces: MutableList<SurfaceBuilder> = ArrayList()

    internal var vertices: VertexList = VertexList()

    fun surfaces(): List<SurfaceBuilder> = surfaces

    /**
     * Adds new surface
     */
    fun addSurface(name: String): SurfaceBuilder {
        val group = SurfaceBuilder(name = name, vertexList = vertices)
        surfaces.add(group)
        return group
    }

    /**
     * Adds vertex
     */
    fun addVertex(x: Float, y: Float, z: Float, u: Float = 0f, v: Float = 0f, nx: Float = 0f, ny: Float = 0f, nz: Float = 0f): Short {
        vertices.add(x, y, z, u, v, nx, ny, nz)
        // Index of the vertex just added, for use in faces: the third vertex added to an empty
        // builder gets 2.
        return (vertices.countVertices() - 1).toShort()
    }

    /**
     * Calculates normals for all groups
     */
    fun calculateNormals() {
        surfaces.forEach {
            it.calculateNormals()
        }
    }

    fun addVertices(source: Vertices) {
        vertices.addAll(source)
    }

    fun build(): Geometry {
        return Geometry(
                vertices = Vertices(vertices.buffer),
                surfaces = surfaces.map {
                    Surface(it.name, it.indices, it.smoothingGroups)
                }
        )
    }

    fun countVertices(): Short {
        return vertices.countVertices()
    }

    fun removeFaceGroup(group: SurfaceBuilder) {
        surfaces.remove(group)
    }

    /**
     * Only moves the cursor onto the live buffer and copies nothing, so later writes through the
     * Vertex change this builder's data.
     */
    fun readVertex(index: Short, vertex: Vertex) {
        vertex.seek(vertices.buffer, index)
    }
}
