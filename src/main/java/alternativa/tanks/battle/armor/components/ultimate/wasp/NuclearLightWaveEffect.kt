/*
 * Shows a flash of light as a large flat square that fades in, fades out and widens above a point.
 * A pooled instance is reused through init, addedToScene, per-frame play and destroy, which
 * detaches the square and recycles the instance. destroy needs addedToScene to have run first,
 * because container is lateinit.
 */
package alternativa.tanks.battle.armor.components.ultimate.wasp

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

import tanks.material.paint.texture.SingleTextureMaterial

class NuclearLightWaveEffect(pool: Pool) : PooledObject(pool), GraphicEffect {

    /**
     * Seconds since init; both fade phases are timed from it.
     */
    private var time: Float = 0.toFloat()
    private lateinit var container: Object3DContainer
    private val epicenter = Vector3()
    /**
     * Cloned once per instance from the companion template; init reconfigures it on every reuse,
     * including resetting scale to 1.
     */
    private var wave: Mesh

    init {
        this.wave = waveMesh.clone() as Mesh
    }

    fun init(epicenter: Vector3, waveMaterial: SingleTextureMaterial) {
        this.epicenter.init(epicenter)
        this.wave.blendMode = BlendMode.ADD
        this.wave.scale = 1f
        this.wave.renderStage = Renderer.Stage.effects
        this.wave.setMaterial(waveMaterial)
        time = 0f
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        this.container.addChild(this.wave)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val dt = timeDeltaMs / 1000f
        time += dt
        this.wave.x = this.epicenter.x
        this.wave.y = this.epicenter.y
        this.wave.z = this.epicenter.z + 80
        // Fade-in: alpha = time / (1/6), so at time 1/6 s alpha is 1.
        if (time <= 1f / 6f) {
            this.wave.alpha = time / (1f / 6f)
            this.wave.visible = true
        } else if (time <= 1f / 3f) {
            // Fade-out over the next 1/6 s: at time 0.25 s, alpha is 1 - (0.25 - 0.1667) / 0.1667
            // = 0.5, and it reaches 0 at 1/3 s.
            this.wave.alpha = 1 - (time - 1f / 6f) / (1f / 6f)
            this.wave.visible = true
        } else {
            this.wave.visible = false
        }
        // Grows by 6 per second in X and Y only, so a quad that started at scale 1 is about 3 wide
        // by 1/3 s.
        val scale = 6 * dt
        this.wave.scaleX = this.wave.scaleX + scale
        this.wave.scaleY = this.wave.scaleY + scale
        // Returns false once time passes 1/3 s, which tells the caller the effect has finished.
        return this.wave.visible
    }

    override fun destroy() {
        this.container.removeChild(this.wave)
        recycle()
    }

    private companion object {

        private val waveMesh = createWaveMesh()

        // A square quad with faces on both sides
        fun createWaveMesh(): Mesh {
            val builder = GeometryBuilder()
            val surface = builder.addSurface("default")
            val v1 = builder.addVertex(-2000f, 2000f, 0f, 0f, 0f)
            val v2 = builder.addVertex(-2000f, -2000f, 0f, 0f, 1f)
            val v3 = builder.addVertex(2000f, -2000f, 0f, 1f, 1f)
            val v4 = builder.addVertex(2000f, 2000f, 0f, 1f, 0f)
            surface.addQuadFace(v1, v2, v3, v4)
            surface.addQuadFace(v1, v4, v3, v2)
            return Mesh(builder.build())
        }
    }
}
