/*
 * Wraps a Mesh for editing. Its geometry is loaded into a GeometryBuilder, its materials are
 * remembered by surface name, and its position, rotation and scale are held in plain fields.
 * toGlobalSpace can bake that transform into the vertex data and reset it. build() then makes a
 * new Mesh from the geometry, tag, materials and transform.
 */
package alternativa.engine3d.objects.mesh.builder

import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import kotlin.math.cos
import kotlin.math.sin

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
class MeshBuilder(val source: Mesh) {
    var tag: Any? = null

    val geometryBuilder: GeometryBuilder = GeometryBuilder(source.geometry)

    /**
     * Keeps surface order; if two surfaces share a name, only the later material is kept.
     */
    private val materials: MutableMap<String, Material> = LinkedHashMap()

    var x = source.x
    var y = source.y
    var z = source.z

    var rotationX = source.rotationX
    var rotationY = source.rotationY
    var rotationZ = source.rotationZ

    var scaleX = source.scaleX
    var scaleY = source.scaleY
    var scaleZ = source.scaleZ

    init {
        source.geometry.surfaces.forEachIndexed { index, s ->
            materials[s.name] = source.getMaterial(index)
        }
    }

    /**
     * Multiplies each position by the full transform and each normal by its rotation-scale part
     * only. It then resets the transform to identity so that build() does not apply it a second
     * time.
     */
    fun toGlobalSpace() {
        // Starts as identity because composeMatrix writes only the top three rows, so indices 3,
        // 7, 11 and 15 keep 0, 0, 0 and 1.
        val m = FloatArray(16) { i -> if (i == 0 || i == 5 || i == 10 || i == 15) 1f else 0f }
        this.composeMatrix(m)

        val vertices = this.geometryBuilder.vertices

        val size = vertices.countVertices()
        for (i in 0 until size) {
            val x = vertices[i * VERTEX_SIZE + VERTEX_X]
            val y = vertices[i * VERTEX_SIZE + VERTEX_Y]
            val z = vertices[i * VERTEX_SIZE + VERTEX_Z]

            val nx = vertices[i * VERTEX_SIZE + VERTEX_NX]
            val ny = vertices[i * VERTEX_SIZE + VERTEX_NY]
            val nz = vertices[i * VERTEX_SIZE + VERTEX_NZ]

            vertices[i * VERTEX_SIZE + VERTEX_X] = m[0] * x + m[4] * y + m[8] * z + m[12]
            vertices[i * VERTEX_SIZE + VERTEX_Y] = m[1] * x + m[5] * y + m[9] * z + m[13]
            vertices[i * VERTEX_SIZE + VERTEX_Z] = m[2] * x + m[6] * y + m[10] * z + m[14]

            // There is no m[12..14] term here: normals are directions, so translation must not
            // move them.
            vertices[i * VERTEX_SIZE + VERTEX_NX] = m[0] * nx + m[4] * ny + m[8] * nz
            vertices[i * VERTEX_SIZE + VERTEX_NY] = m[1] * nx + m[5] * ny + m[9] * nz
            vertices[i * VERTEX_SIZE + VERTEX_NZ] = m[2] * nx + m[6] * ny + m[10] * nz
        }

        // Reset transform
        this.x = 0f
        this.y = 0f
        this.z = 0f

        this.scaleX = 1f
        this.scaleY = 1f
        this.scaleZ = 1f

        this.rotationX = 0f
        this.rotationY = 0f
        this.rotationZ = 0f
    }

    /**
     * Fills a column-major matrix equal to translation × Rz × Ry × Rx × scale, with angles in
     * radians: a vertex is scaled, rotated about X, then Y, then Z, and then moved. Example:
     * rotationZ = π/2 with unit scale gives m[0] = 0, m[4] = -1, m[1] = 1 and m[5] = 0, so (1, 0,
     * 0) maps to (0, 1, 0).
     */
    private fun composeMatrix(m: FloatArray) {
        val cosX = cos(rotationX)
        val sinX = sin(rotationX)

        val cosY = cos(rotationY)
        val sinY = sin(rotationY)

        val cosZ = cos(rotationZ)
        val sinZ = sin(rotationZ)

        val sinYcosZ = sinY * cosZ
        val sinYsinZ = sinY * sinZ

        val scaleXcosY = scaleX * cosY
        val scaleYsinX = scaleY * sinX
        val scaleYcosX = scaleY * cosX
        val scaleZcosX = scaleZ * cosX
        val scaleZsinX = scaleZ * sinX

        m[0] = scaleXcosY * cosZ
        m[4] = sinYcosZ * scaleYsinX - scaleYcosX * sinZ
        m[8] = sinYcosZ * scaleZcosX + sinZ * scaleZsinX
        m[12] = x
        m[1] = scaleXcosY * sinZ
        m[5] = sinYsinZ * scaleYsinX + scaleYcosX * cosZ
        m[9] = sinYsinZ * scaleZcosX - cosZ * scaleZsinX
        m[13] = y
        m[2] = -sinY * scaleX
        m[6] = cosY * scaleYsinX
        m[10] = cosY * scaleZcosX
        m[14] = z
    }

    fun build(): Mesh {
        return Mesh(geometry = geometryBuilder.build()).apply {
            tag = this@MeshBuilder.tag
            this@MeshBuilder.materials.forEach { (name, material) ->
                setMaterialBySurfaceName(name, material)
            }

            this.x = this@MeshBuilder.x
            this.y = this@MeshBuilder.y
            this.z = this@MeshBuilder.z

            this.rotationX = this@MeshBuilder.rotationX
            this.rotationY = this@MeshBuilder.rotationY
            this.rotationZ = this@MeshBuilder.rotationZ

            this.scaleX = this@MeshBuilder.scaleX
            this.scaleY = this@MeshBuilder.scaleY
            this.scaleZ = this@MeshBuilder.scaleZ
        }
    }
}
