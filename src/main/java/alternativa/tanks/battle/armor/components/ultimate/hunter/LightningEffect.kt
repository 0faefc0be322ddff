/*
 * Draws a textured quad stretched from a source object toward a target, recomputed on every frame
 * so it follows both as they move. The quad is built once in the companion and cloned for each
 * effect. The clone sits inside meshContainer, which is moved to the source and turned by
 * SFXUtils.alignObjectPlaneToView to face the camera along the source-to-target vector. The quad
 * fades in over MID seconds and out until END, then play returns false, about 0.83 s in all.
 */
package alternativa.tanks.battle.armor.components.ultimate.hunter

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import tanks.material.paint.texture.SingleTextureMaterial

internal class LightningEffect(
        lightningMaterial: SingleTextureMaterial,
        meshFrom: Object3D,
        val target: Object3D
) : GraphicEffect {
    private lateinit var container: Object3DContainer
    private var meshContainer = Object3DContainer()
    /**
     * Each instance gets its own clone of the shared quad, so alpha and scale are set per effect.
     */
    private var mesh = lightningMesh.clone() as Mesh
    private val vector = Vector3()
    private var source = meshFrom
    private var time = 0f

    init {
        mesh.blendMode = BlendMode.ADD
        mesh.material = lightningMaterial
        mesh.renderStage = Renderer.Stage.effects
        meshContainer.addChild(mesh)
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(meshContainer)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        time += timeDeltaMs / 1000.0f
        meshContainer.x = source.x
        meshContainer.y = source.y
        meshContainer.z = source.z + SOURCE_Z_OFFSET
        vector.x = target.x - source.x
        vector.y = target.y - source.y
        // The bolt aims 20 units above the target, and scaling by 0.9 makes it stop at 90% of the
        // way there.
        vector.z = target.z + TARGET_Z_OFFSET - source.z
        vector.scale(0.9f)
        // Stretch the quad so it spans the distance to the target
        mesh.scaleZ = vector.length() / SIZE
        SFXUtils.alignObjectPlaneToView(meshContainer, source.position, vector, camera.position)
        // Time 0.117 gives alpha 0.5 while fading in; the fade out then lasts 0.6 s.
        if (time <= MID) {
            mesh.alpha = time / MID
            return true
        }
        if (time <= END) {
            mesh.alpha = 1 - (time - MID) / (END - MID)
            return true
        } else {
            return false
        }
    }

    override fun destroy() {
        container.removeChild(meshContainer)
    }

    private companion object {
        private val lightningMesh = createLightningMesh()
        const val SIZE = 400.0f
        const val MID = 0.23333333f
        const val END = 0.8333333f
        const val SOURCE_Z_OFFSET = 200.0f
        const val TARGET_Z_OFFSET = 20

        /**
         * The quad lies in the XZ plane, from x -200 to 200 and z 0 to 400. Its base sits at the
         * origin, so it grows outward from the source point, and v runs from 1 at the base to 0 at
         * the tip.
         */
        private fun createLightningMesh(): Mesh {
            val builder = GeometryBuilder()
            builder.addSurface("default").addQuadFace(
                    builder.addVertex(-200.0f, 0.0f, 400f, 0.0f, 0.0f),
                    builder.addVertex(-200.0f, 0.0f, 0.0f, 0.0f, 1.0f),
                    builder.addVertex(200f, 0.0f, 0.0f, 1.0f, 1.0f),
                    builder.addVertex(200f, 0.0f, 400f, 1.0f, 0.0f)
            )
            return Mesh(builder.build())
        }
    }
}
