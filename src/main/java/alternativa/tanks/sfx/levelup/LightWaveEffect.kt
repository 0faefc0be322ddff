/*
 * Animates an additive sprite wave placed between a turret and the camera. After a delay it spins
 * and grows from scale 1 to maxScale, then shrinks back to 1, with alpha tied to the scale. The
 * state field runs 0 (growing), 1 (shrinking), 2 (done), and play returns false once it is 2. Init
 * must come before play, and addedToScene before destroy, which detaches the sprite and recycles
 * the object. One companion vector serves as scratch space for every instance.
 */
package alternativa.tanks.sfx.levelup

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

import kotlin.math.sqrt

class LightWaveEffect(pool: Pool) : PooledObject(pool), GraphicEffect {
    private val wave = Sprite3D(10f, 10f)

    private var container: Object3DContainer? = null
    private var delay = 0
    private var maxScale = 0f
    /**
     * Picks the spin sign: true increases rotation, false decreases it.
     */
    private var direction = false
    private var turret: Object3D? = null
    private var state = 0
    private var time = 0

    init {
        wave.blendMode = BlendMode.ADD
    }

    fun init(delay: Int, size: Float, maxScale: Float, direction: Boolean, turret: Object3D, material: SpriteMaterial) {
        this.delay = delay
        wave.width = size
        wave.height = size
        this.maxScale = maxScale
        this.direction = direction
        this.turret = turret
        // The cast throws unless the material is a CameraViewAlignedMaterial.
        wave.material = material as CameraViewAlignedMaterial

        // Scale, rotation and alpha are reset because a pooled instance keeps the values from its
        // previous run.
        wave.scaleX = 1f
        wave.scaleY = 1f
        wave.scaleZ = 1f
        wave.rotation = 0f
        wave.alpha = 0f

        state = 0
        time = 0
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container

        wave.visible = false
        container.addChild(wave)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        wave.visible = true

        if (state != 2) {
            vector.x = camera.x - turret!!.x
            vector.y = camera.y - turret!!.y
            vector.z = camera.z - turret!!.z

            // This is the squared distance. When it is zero, the vector is (0,0,0) and becomes
            // (1,0,0), which avoids dividing by zero.
            val length = vector.x * vector.x + vector.y * vector.y + vector.z * vector.z
            if (length == 0f) {
                vector.x = 1f
            } else {
                val invLength = 1f / sqrt(length)
                vector.x *= invLength
                vector.y *= invLength
                vector.z *= invLength
            }
            // The wave sits 300 units from the turret toward the camera, then 30 units higher.
            vector.scale(300f)

            wave.x = turret!!.x + vector.x
            wave.y = turret!!.y + vector.y
            wave.z = turret!!.z + vector.z + 30

            time += timeDeltaMs
            if (time >= this.delay) {
                if (direction) {
                    // The wave spins by 0.2 per second in the chosen direction.
                    wave.rotation += 0.2f * timeDeltaMs * 0.001f
                } else {
                    wave.rotation -= 0.2f * timeDeltaMs * 0.001f
                }

                if (state == 0) {
                    // The wave grows 3.5 scale units per second, so with maxScale 3 it peaks after
                    // about 0.57 s.
                    val _add = 3.5f * timeDeltaMs * 0.001f
                    wave.scaleX += _add
                    wave.scaleY += _add
                    wave.scaleZ += _add
                    if (wave.scaleX > maxScale) {
                        wave.scaleZ = maxScale
                        wave.scaleY = wave.scaleZ
                        wave.scaleX = wave.scaleY
                        state = 1
                    }

                    // Alpha maps scale 1..maxScale onto 0..1 and peaks at 1 when growth ends.
                    // maxScale must exceed 1 for this ratio.
                    wave.alpha = (wave.scaleX - 1) / (maxScale - 1)
                } else if (state == 1) {
                    // The wave shrinks at a third of the growth rate, so with maxScale 3 the
                    // return takes about 1.71 s.
                    val _sub = 1.1666666f * timeDeltaMs * 0.001f
                    wave.scaleX -= _sub
                    wave.scaleY -= _sub
                    wave.scaleZ -= _sub
                    if (wave.scaleX < 1) {
                        wave.scaleZ = 1f
                        wave.scaleY = wave.scaleZ
                        wave.scaleX = wave.scaleY
                        state = 2
                    }
                    // It uses the same ratio lowered by 0.1, so the shrinking wave is dimmer than
                    // at the same scale while growing.
                    wave.alpha = (wave.scaleX - 1) / (maxScale - 1) - 0.1f
                }
            }

            return true
        } else {
            return false
        }
    }

    override fun destroy() {
        container!!.removeChild(wave)
        container = null
        wave.material = null

        recycle()
    }

    fun kill() {
        // Forces the done state, so the next play returns false.
        state = 2
        wave.alpha = 0f
    }

    companion object {
        /**
         * Shared scratch vector, rewritten from camera and turret positions at the start of each
         * play.
         */
        private val vector = Vector3()
    }
}
