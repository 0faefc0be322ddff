/*
 * Builds a mesh of thin straps that hang from a parachute rim down to the top corners of a bonus
 * box. Instances are pooled. init attaches a parachute and resets scale and alpha. recycle removes
 * the mesh from the world, drops the parachute and puts the instance back in BonusCache. The strap
 * geometry is built once per instance in the constructor, and the init block assigns the material
 * and a transparent render stage.
 */
package alternativa.tanks.bonuses

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sign
import kotlin.math.sin

class Cords(
    radius: Float,
    boxHalfSize: Float,
    numStraps: Int,
    material: Material
) : BonusObject3D<Mesh>(Mesh(createSurface(radius, boxHalfSize, numStraps, material))) {
    /**
     * Set by init and cleared by recycle, so it is non-null only while the cords are in use.
     */
    private var parachute: Parachute? = null

    init {
        object3d.run {
            setMaterial(material)
            // Also sets the material on the "cords" surface by name, which is the only surface
            // that createSurface adds.
            setMaterialBySurfaceName("cords", material)
            renderStage = Renderer.Stage.bonusMeshesTransparent
        }
    }

    fun init(parachute: Parachute) {
        this.parachute = parachute
        // Scale and both alpha values are reset because a pooled instance may come back with
        // values left from its last use.
        object3d.scale = 1f
        setAlpha(1f)
        setAlphaMultiplier(1f)
    }

    fun recycle() {
        removeFromWorld()
        parachute = null
        BonusCache.putCords(this)
    }

    override fun updateRenderGroup() {
        // Forces the transparent bonus stage again, matching the stage set in the init block.
        object3d.renderStage = Renderer.Stage.bonusMeshesTransparent
    }

    companion object {
        /**
         * Distance from the parachute's mount point down to the centre of the box.
         */
        private const val CORDS_LENGTH = 400f
        private const val CORD_HALF_WIDTH = 2f

        /**
         * One thin quad per strap, from the parachute rim down to the nearest top corner of the
         * box. The material is set on the surface "cords" afterwards.
         */
        private fun createSurface(radius: Float, boxHalfSize: Float, numStraps: Int, material: Material): Geometry =
                GeometryBuilder().run {
                    val surface = addSurface("cords")
                    // With boxHalfSize 50, the bottom ends sit at z = -350, which is the top face
                    // of a box whose centre is 400 below the mount.
                    val bottomZ = boxHalfSize - CORDS_LENGTH
                    // With numStraps 0, the loop does not run and the surface is empty, so no
                    // division takes place.
                    for (i in 0 until numStraps) {
                        val angle = 2 * PI * i / numStraps
                        val topX = radius * cos(angle).toFloat()
                        val topY = radius * sin(angle).toFloat()
                        // Each bottom end snaps to a corner by the sign of cos and sin. With 4
                        // straps, i = 2 gives cos(π) = -1, while sin(π) is a tiny positive value,
                        // so the strap goes to the corner (-half, +half).
                        val bottomX = boxHalfSize * sign(cos(angle)).toFloat()
                        val bottomY = boxHalfSize * sign(sin(angle)).toFloat()
                        // Each strap is widened by ±2 on x only. Its u coordinate runs 0 to 1
                        // across the strap, and v runs from 0 at the top to 1 at the bottom.
                        val a = addVertex(topX - CORD_HALF_WIDTH, topY, 0f, 0f, 0f)
                        val b = addVertex(topX + CORD_HALF_WIDTH, topY, 0f, 1f, 0f)
                        val c = addVertex(bottomX + CORD_HALF_WIDTH, bottomY, bottomZ, 1f, 1f)
                        val d = addVertex(bottomX - CORD_HALF_WIDTH, bottomY, bottomZ, 0f, 1f)
                        surface.addQuadFace(a, b, c, d)
                    }
                    build()
                }
    }
}
