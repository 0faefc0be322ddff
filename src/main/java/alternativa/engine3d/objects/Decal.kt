/*
 * Builds a square decal lying flat on a surface. From a hit position, a surface normal and a
 * radius it derives two in-plane axes, moves the centre out along the normal, and stores four
 * textured corners in the decal's own vertex buffer. Every decal shares one index buffer, and the
 * entry is queued in the decals stage only while decals are enabled.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.decal.DecalMaterial
import alternativa.math.Vector3
import alternativa.utils.shortArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

import com.carrotsearch.hppc.FloatArrayList

import tanks.material.paint.texture.SingleTextureMaterial

import kotlin.math.sqrt

class Decal(position: Vector3, normal: Vector3, radius: Float, material: SingleTextureMaterial): Object3D() {
    private val materialEntry: MaterialEntry

    private companion object {
        /**
         * Each triangle is listed in both windings, so the quad shows from either side whatever
         * the face culling.
         */
        val ibo = IndexBufferResource(shortArrayListOf(0, 1, 2,  0, 2, 3,  0, 2, 1,  0, 3, 2))
    }

    init {
        val udiff = Vector3()
        val ydeg = 0.95
        var temp = Vector3.Y_AXIS
        // A helper axis nearly parallel to the normal gives a near-zero cross product, so Y is
        // swapped for X once their dot product reaches 0.95.
        if (temp.x * normal.x + temp.y * normal.y + temp.z * normal.z >= ydeg) {
            temp = Vector3.X_AXIS
        }
        // u is the cross product of normal and helper; for normal (0,0,1) and helper Y it is
        // (-1,0,0).
        udiff.x = normal.y * temp.z - normal.z * temp.y
        udiff.y = normal.z * temp.x - normal.x * temp.z
        udiff.z = normal.x * temp.y - normal.y * temp.x
        val ud = udiff.x * udiff.x + udiff.y * udiff.y + udiff.z * udiff.z
        // A zero length means every component is zero, so this yields (1,0,0).
        if (ud == 0f) {
            udiff.x = 1f
        } else {
            val u2 = 1f / sqrt(ud)
            udiff.x *= u2
            udiff.y *= u2
            udiff.z *= u2
        }

        val vdiff = Vector3()
        // v is the cross product of normal and u, perpendicular to both; in the example above it
        // is (0,-1,0).
        vdiff.x = normal.y * udiff.z - normal.z * udiff.y
        vdiff.y = normal.z * udiff.x - normal.x * udiff.z
        vdiff.z = normal.x * udiff.y - normal.y * udiff.x
        val vd = vdiff.x * vdiff.x + vdiff.y * vdiff.y + vdiff.z * vdiff.z
        if (vd == 0f) {
            vdiff.x = 1f
        } else {
            val v2 = 1f / sqrt(vd)
            vdiff.x *= v2
            vdiff.y *= v2
            vdiff.z *= v2
        }

        udiff.scale(radius)
        vdiff.scale(radius)
        // Lifts the centre 15 units along the normal.
        val offset = 15f
        val dx = position.x + normal.x * offset
        val dy = position.y + normal.y * offset
        val dz = position.z + normal.z * offset
        val vertices = FloatArrayList()
        // Corners run centre-u-v, -u+v, +u+v, +u-v with uv (0,0), (0,1), (1,1), (1,0), at 5 floats
        // each.
        vertices.add(dx - udiff.x - vdiff.x)
        vertices.add(dy - udiff.y - vdiff.y)
        vertices.add(dz - udiff.z - vdiff.z)
        vertices.add(0f)
        vertices.add(0f)
        vertices.add(dx - udiff.x + vdiff.x)
        vertices.add(dy - udiff.y + vdiff.y)
        vertices.add(dz - udiff.z + vdiff.z)
        vertices.add(0f)
        vertices.add(1f)
        vertices.add(dx + udiff.x + vdiff.x)
        vertices.add(dy + udiff.y + vdiff.y)
        vertices.add(dz + udiff.z + vdiff.z)
        vertices.add(1f)
        vertices.add(1f)
        vertices.add(dx + udiff.x - vdiff.x)
        vertices.add(dy + udiff.y - vdiff.y)
        vertices.add(dz + udiff.z - vdiff.z)
        vertices.add(1f)
        vertices.add(0f)
        val vbo = VertexBufferResource(5, vertices)

        val decalMaterial = DecalMaterial(material.texture)
        materialEntry = MaterialEntry(this, decalMaterial, vbo, ibo)
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        if (renderer.decalsEnabled) {
            renderer.addMaterialEntry(Renderer.Stage.decals, materialEntry)
        }
    }
}
