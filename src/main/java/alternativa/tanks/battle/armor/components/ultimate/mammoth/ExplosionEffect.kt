/*
 * Plays a short additive sprite burst at the spot where the target object stood when the effect
 * was built. Each frame the sprite is placed a fixed distance from that spot towards the camera.
 * It grows from half size to past full size and fades over the last part of that growth, then
 * restarts, three times in all. addedToScene must run before destroy, since both use the lateinit
 * container.
 */
package alternativa.tanks.battle.armor.components.ultimate.mammoth

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import tanks.material.paint.sprite.SpriteMaterial
import kotlin.math.sqrt

class ExplosionEffect(
        sparklesMaterial: SpriteMaterial,
        val target: Object3D
) : GraphicEffect {

    private val vector = Vector3()
    /**
     * Counts the remaining growth cycles; with FLASH_NUM 3 the sprite grows three times before
     * play returns false.
     */
    private var flashNum = FLASH_NUM
    private var time: Float = 0.0f
    private var sprite: Sprite3D
    /**
     * The position is copied once here, so later movement of the target does not move the
     * explosion.
     */
    private var x: Float = target.x
    private var y: Float = target.y
    private var z: Float = target.z

    init {
        sprite = Sprite3D(SIZE, SIZE).apply {
            originY = 0.7f
            blendMode = BlendMode.ADD
            material = sparklesMaterial
            scaleX = MIN
            scaleY = MIN
            scaleZ = MIN
        }
    }

    private lateinit var container: Object3DContainer

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(sprite)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val delta = timeDeltaMs / 1000.0f
        time += delta

        // unit direction from the explosion point towards the camera
        vector.apply {
            x = camera.x - this@ExplosionEffect.x
            y = camera.y - this@ExplosionEffect.y
            z = camera.z - this@ExplosionEffect.z
            val length = sqrt(x * x + y * y + z * z)
            // With the camera exactly on the point all three components are zero; setting x gives
            // the unit vector (1, 0, 0) instead of dividing by zero.
            if (length == 0.0f) {
                x = 1.0f
            } else {
                val invLength = 1 / length
                x *= invLength
                y *= invLength
                z *= invLength
            }
        }

        sprite.apply {
            x = this@ExplosionEffect.x + vector.x * OFFSET
            y = this@ExplosionEffect.y + vector.y * OFFSET
            z = this@ExplosionEffect.z + vector.z * OFFSET
            // Growth is delta * 2 per second, so one cycle from MIN 0.5 to past 1 takes about 0.25
            // s; at 16 ms a frame the scale rises by 0.032.
            val scale = ((delta * 60) / 15) / 2
            scaleX += scale
            scaleY += scale
            scaleZ += scale
            // Past DIS the alpha falls linearly to zero at scale 1: at scale 0.91 it is 1 -
            // 0.09/0.18 = 0.5.
            if (scaleX > DIS) {
                alpha = 1 - (scaleX - DIS) / (1.0f - DIS)
            } else {
                alpha = 1.0f
            }
        }

        if (sprite.scaleX <= 1) {
            // animation not finished yet
            return true
        }

        // Going from 3 to 2 or from 2 to 1 restarts the cycle at MIN; reaching 0 ends the effect.
        flashNum--
        if (flashNum > 0) {
            sprite.apply {
                scaleX = MIN
                scaleY = MIN
                scaleZ = MIN
            }
            time = 0.0f
            return true
        }
        return false
    }

    override fun destroy() {
        container.removeChild(sprite)
    }

    private companion object {
        const val DIS = 0.82f
        const val SIZE = 700.0f
        const val OFFSET = 200.0f
        const val MIN = 0.5f
        const val FLASH_NUM = 3
    }
}
