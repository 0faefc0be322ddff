/*
 * Scrolls a track texture in proportion to world distance. The constructor averages, over the
 * surface's faces, the texture-to-world length ratio of each face's first edge. move scales a
 * world delta by that average and adds it to the kept material's distance.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.Surface
import alternativa.engine3d.objects.mesh.builder.ReadOnlyVertex
import alternativa.tanks.battle.objects.tank.tankchassis.material.TrackMaterial
import kotlin.math.hypot
import kotlin.math.sqrt

class TrackSkin(private val mesh: Mesh, private val surface: Surface) {
    private var material: TrackMaterial? = null
    private val texToWorldRatio: Float

    init {
        val tempVertexA = ReadOnlyVertex()
        val tempVertexB = ReadOnlyVertex()

        var ratio = 0.0f

        surface.apply {
            for (faceIndex in 0 until faceCount) {
                val iA = get(faceIndex * 3)
                val iB = get(faceIndex * 3 + 1)
                val iC = get(faceIndex * 3 + 2)
                val smoothGroups = getSmoothGroups(faceIndex)

                mesh.geometry.vertices.apply {
                    readVertex(iA, tempVertexA)
                    readVertex(iB, tempVertexB)
                }

                ratio += getRatio(tempVertexA, tempVertexB)
            }
        }

        // A surface with no faces divides 0 by 0, giving NaN.
        texToWorldRatio = ratio / surface.faceCount
    }

    fun move(delta: Float) {
        // Example: a ratio of 0.5 and a delta of 2 add 1 to distance; nothing happens until a
        // TrackMaterial is set.
        material?.let { it.distance += delta * texToWorldRatio }
    }

    fun setMaterial(material: Material) {
        if (material is TrackMaterial) {
            this.material = material
        }

        // Any material is applied to the surface; a non-track material leaves the earlier
        // TrackMaterial stored.
        mesh.setMaterialBySurfaceName(surface.name, material)
    }

    // Texture-space edge length divided by world-space edge length.
    private fun getRatio(a: ReadOnlyVertex, b: ReadOnlyVertex): Float {
        return a.run {
            val worldLength = sqrt(
                    (x - b.x) * (x - b.x) +
                            (y - b.y) * (y - b.y) +
                            (z - b.z) * (z - b.z)
            )

            val textureLength = hypot(u - b.u, v - b.v)
            // Coincident vertices make worldLength zero.
            return textureLength / worldLength
        }
    }
}
