/*
 * Draws one artillery muzzle blast from a flame sprite, two animated smoke sprites and an optional
 * stream quad, taken from a pool and returned to it by destroy. init copies origin and direction,
 * assigns materials and resets the clock; addedToScene must follow it, since it touches the stream
 * mesh that init creates. Each play call advances a clock in seconds and places every part at
 * origin plus direction times a path distance, each within its own time window. The effect ends
 * once the clock passes LIFE_TIME.
 */
package alternativa.tanks.battle.weapons.types.artillery.sfx

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.engine3d.objects.mesh.builder.SurfaceBuilder
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.math.random
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.types.artillery.models.sfx.ArtillerySfxData
import alternativa.tanks.engine3d.AnimatedSprite3D
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.texture.SingleTextureMaterial

/** Эффект выстрела */
class ArtilleryFlame(pool: Pool) : PooledObject(pool), GraphicEffect {

    private var container: Object3DContainer? = null

    private val flame = Sprite3D(300f, 300f)
    private val smoke1 = AnimatedSprite3D(300f, 300f)
    private val smoke2 = AnimatedSprite3D(300f, 300f)
    /**
     * Created by the first init call and kept across pooled reuses.
     */
    private lateinit var stream: Mesh
    /**
     * Only front shots draw the stream quad.
     */
    private var front = false
    private val origin = Vector3()
    private val direction = Vector3()
    private var time = 0f

    fun init(origin: Vector3, direction: Vector3, sfxData: ArtillerySfxData, front: Boolean = false) {
        this.origin.init(origin)
        this.direction.init(direction)
        this.front = front
        flame.material = sfxData.flame as CameraViewAlignedMaterial
        flame.rotation = random(2.0f * Math.PI.toFloat())
        flame.blendMode = BlendMode.ADD
        createSmoke(sfxData.smoke)
        createStream(sfxData.stream)
        stream.renderStage = Renderer.Stage.effects
        // Front shots start 50 ms early, so flame and smoke appear only once the clock reaches
        // zero.
        time = if (front) -0.05f else 0f
    }

    private fun createStream(streamMaterial: SingleTextureMaterial) {
        // Later init calls keep the existing mesh along with the material it was built with.
        if (!this::stream.isInitialized) {
            val builder: GeometryBuilder = GeometryBuilder()
            // An 80-wide, 320-long quad in the local XY plane, extending along +Y from the pivot,
            // so turning local Y onto the shot direction aims it; the second face has reversed
            // winding to cover the other side.
            val v1: Short = builder.addVertex(-40f, 320f, 0f, 0f, 0f)
            val v2: Short = builder.addVertex(-40f, 0f, 0f, 0f, 1f)
            val v3: Short = builder.addVertex(40f, 0f, 0f, 1f, 1f)
            val v4: Short = builder.addVertex(40f, 320f, 0f, 1f, 0f)
            val surface: SurfaceBuilder = builder.addSurface("stream")
            surface.addQuadFace(v1, v2, v3, v4)
            surface.addQuadFace(v4, v3, v2, v1)
            val geometry = builder.build()
            stream = Mesh(geometry)
            stream.setMaterialBySurfaceName("stream", streamMaterial)
            stream.alpha = 0.5f
            stream.blendMode = BlendMode.ADD
        }
    }

    private fun createSmoke(smokeMaterial: TextureAnimation) {
        smoke1.setAnimationData(smokeMaterial)
        smoke2.setAnimationData(smokeMaterial)
        smoke1.rotation = frandom() * (2.0f * Math.PI.toFloat())
        smoke2.rotation = frandom() * (2.0f * Math.PI.toFloat())
    }

    override fun addedToScene(container: Object3DContainer) {
        // Kept so destroy can detach the children; every part stays hidden until the first play
        // call positions it.
        this.container = container
        flame.visible = false
        smoke1.visible = false
        smoke2.visible = false
        stream.visible = false
        container.addChild(flame)
        container.addChild(smoke1)
        container.addChild(smoke2)
        container.addChild(stream)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val dt: Float = timeDeltaMs / 1000f
        time += dt
        // All parts are made visible first; the windows below then hide whichever ones fall
        // outside their time range.
        flame.visible = true
        smoke1.visible = true
        smoke2.visible = true
        stream.visible = true
        if (time > LIFE_TIME) {
            return false
        }
        var path = 0f
        var t = 0f
        // The stream window runs from LIFE_TIME/30 to LIFE_TIME/10, about 33 ms to 100 ms; t goes
        // from 0 to 1, moving the quad 0 to 200 units out and stretching it up to double length.
        if (front && time >= LIFE_TIME / 30 && time < LIFE_TIME / 10) {
            //stream(ручей)
            t = (time - LIFE_TIME / 30) / (LIFE_TIME / 10 - LIFE_TIME / 30)
            path = 200 * t
            stream.x = origin.x + direction.x * path
            stream.y = origin.y + direction.y * path
            stream.z = origin.z + direction.z * path
            stream.scaleY = 1 + t
            // Pitch comes from the vertical component against the horizontal length, and yaw from
            // -atan2(x, y); together they turn local +Y onto the direction.
            stream.rotationX = atan2(
                    direction.z,
                    sqrt(
                            direction.x * direction.x +
                                    direction.y * direction.y
                    )
            )
            stream.rotationY = 0f
            stream.rotationZ = (-Math.atan2(direction.x.toDouble(),
                    direction.y.toDouble())).toFloat()
            stream.visible = true
        } else {
            stream.visible = false
        }
        var scale: Float
        var alpha: Float
        // Only front shots, whose clock starts negative, reach this branch.
        if (time < -0) {
            flame.visible = false
        } else if (time < LIFE_TIME / 5) {
            // Two linear phases meet at LIFE_TIME/15 with equal values (scale 0.8, path 170, alpha
            // 1), and the flame is gone by LIFE_TIME/5. Example: time 0.1 gives t 0.25, scale
            // 1.05, path 202.5, alpha 0.75.
            if (time <= LIFE_TIME / 15) {
                t = time / (LIFE_TIME / 15)
                scale = 0.4f + t * 0.40f
                path = 20 + 150 * t
                alpha = 0.24f + t * 0.76f
            } else {
                t = (time - LIFE_TIME / 15) / (LIFE_TIME / 5 - LIFE_TIME / 15)
                scale = 0.8f + t * (1.8f - 0.8f)
                path = 170 + 130 * t
                alpha = 1f + t * -1.0f
            }
            flame.scaleX = scale
            flame.scaleY = scale
            flame.scaleZ = scale
            flame.x = origin.x + direction.x * path
            flame.y = origin.y + direction.y * path
            flame.z = origin.z + direction.z * path
            flame.alpha = alpha
            flame.visible = true
        } else {
            flame.visible = false
        }
        if (time < -0) {
            smoke1.visible = false
            smoke2.visible = false
        } else if (time < LIFE_TIME / 4) {
            //Первое облако дыма
            t = (time / (LIFE_TIME / 4)).pow(1f / 3f)
            scale = 0.4f + t * 1.40f
            path = 350 * t
            alpha = 1 - t
            smoke1.scaleX = scale
            smoke1.scaleY = scale
            smoke1.scaleZ = scale
            smoke1.x = origin.x + direction.x * path
            smoke1.y = origin.y + direction.y * path
            smoke1.z = origin.z + direction.z * path
            smoke1.alpha = alpha
            smoke1.visible = true
            smoke1.update(dt)
            //Второе облако дыма(четкое)
            scale = 0.4f + t * (1.26f - 0.4f)
            path = 210 * t
            smoke2.scaleX = scale
            smoke2.scaleY = scale
            smoke2.scaleZ = scale
            smoke2.x = origin.x + direction.x * path
            smoke2.y = origin.y + direction.y * path
            smoke2.z = origin.z + direction.z * path
            smoke2.alpha = alpha
            smoke2.visible = true
            smoke2.update(dt)
        } else {
            smoke1.visible = false
            smoke2.visible = false
        }
        return true
    }

    override fun destroy() {
        // Null when the effect was never added to a scene, so there is nothing to detach.
        if (container != null) {
            container!!.removeChild(flame)
            container!!.removeChild(smoke1)
            container!!.removeChild(smoke2)
            container!!.removeChild(stream)
        }
        container = null
        flame.material = null
        smoke1.material = null
        smoke2.material = null
        recycle()
    }

    fun kill() {
        // With the clock at the limit, the next play call with a positive delta returns false;
        // zero alpha hides the sprites until then.
        time = LIFE_TIME
        flame.alpha = 0f
        smoke1.alpha = 0f
        smoke2.alpha = 0f
    }

    companion object {
        /**
         * Длительность эффекта в секундах
         */
        const val LIFE_TIME = 1f
    }
}
