/*
 * Draws a glowing field in front of a target object for life seconds and follows the target every
 * frame. Two shine sprites sharing one material pulse out of phase by growing and wrapping in
 * scale, while a heart sprite breathes on a sine wave. All three sit along the direction from the
 * lifted target point towards the camera, with the heart nearer the camera than the shines. An
 * envelope fades them in over the first FADE seconds and out over the last, and play returns false
 * once it reaches zero.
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
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class FieldEffect(
        hearthMaterial: SpriteMaterial,
        shineMaterial: SpriteMaterial,
        private val target: Object3D,
        private var life: Float
) : GraphicEffect {

    private var time: Float = 0.0f
    private val vector = Vector3()
    private var shine1 = Sprite3D(SHINE_SIZE, SHINE_SIZE)
    private var shine2 = Sprite3D(SHINE_SIZE, SHINE_SIZE)
    private var heart = Sprite3D(HEART_SIZE, HEART_SIZE)

    init {
        shine1.blendMode = BlendMode.ADD
        shine2.blendMode = BlendMode.ADD
        // Turned half a turn and started at scale 0.65, the second shine does not line up with the
        // first one.
        shine2.rotation = PI.toFloat()
        heart.blendMode = BlendMode.ADD
        shine1.material = shineMaterial
        shine2.material = shineMaterial
        heart.material = hearthMaterial
        shine2.scaleX = 0.65f
        shine2.scaleY = 0.65f
        shine2.scaleZ = 0.65f
    }

    private lateinit var container: Object3DContainer

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(shine1)
        container.addChild(shine2)
        container.addChild(heart)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val delta = timeDeltaMs / 1000.0f
        time += delta
        // vertical lift applied to the view direction and to the sprites
        val offset = 50.0f
        vector.apply {
            x = camera.x - this@FieldEffect.target.x
            y = camera.y - this@FieldEffect.target.y
            z = camera.z - this@FieldEffect.target.z
            z += offset
            val length = sqrt(x * x + y * y + z * z)
            if (length == 0.0f) {
                x = 1.0f
            } else {
                val invLength = 1 / length
                x *= invLength
                y *= invLength
                z *= invLength
            }
        }

        shine1.apply {
            x = this@FieldEffect.target.x + vector.x * SHINE_OFFSET
            y = this@FieldEffect.target.y + vector.y * SHINE_OFFSET
            z = this@FieldEffect.target.z + vector.z * SHINE_OFFSET + offset
        }
        shine2.x = shine1.x
        shine2.y = shine1.y
        shine2.z = shine1.z

        heart.apply {
            x = target.x + vector.x * HEART_OFFSET
            y = target.y + vector.y * HEART_OFFSET
            z = target.z + vector.z * HEART_OFFSET + offset
        }

        // Shines grow 0.75 per second and wrap back to MIN once past 1, so one cycle from 0.3 to 1
        // lasts about 0.93 s.
        val scale = delta * 0.75f
        shine1.apply {
            scaleX += scale
            if (scaleX > 1.0f) {
                scaleX = MIN
            }
            scaleY = scaleX
            scaleZ = scaleX
            // Alpha peaks at 1 when the scale is MIN + HALF = 0.65 and is 0 at 0.3 and at 1.0; the
            // square root widens the bright part, e.g. scale 0.475 gives 0.5, then about 0.71.
            alpha = 1.0f - abs(MIN + HALF - scaleX) / HALF
            alpha = sqrt(alpha)
        }
        shine2.apply {
            scaleX += scale
            if (scaleX > 1.0f) {
                scaleX = MIN
            }
            scaleY = scaleX
            scaleZ = scaleX
            alpha = 1.0f - abs(MIN + HALF - scaleX) / HALF
            alpha = sqrt(alpha)
        }
        heart.apply {
            // s runs between 0.8 and 1.0 with a period of about 0.79 s and also serves as the
            // heart's alpha.
            val s = sin(time * 8) / 10 + 0.9f
            scaleX = s
            scaleY = s
            scaleZ = s
            alpha = s
            alpha = min(alpha, 1.0f)
        }

        // The envelope multiplies the per-sprite alphas set above rather than replacing them; the
        // fade-in check comes first, so it wins when life is under 2 * FADE.
        if (time <= FADE) {
            val alpha = (time / FADE)
            shine1.alpha *= alpha
            shine2.alpha *= alpha
            heart.alpha *= alpha
            return true
        }

        if (time <= life - FADE) {
            shine1.alpha *= 1.0f
            shine2.alpha *= 1.0f
            heart.alpha *= 1.0f
            return true
        }

        // With life 2.5, time 2.25 gives 1 - 0.25/0.5 = 0.5 and time 2.5 gives 0.
        val alpha = 1.0f - (time - life + FADE) / FADE
        shine1.alpha *= alpha
        shine2.alpha *= alpha
        heart.alpha *= alpha

        // finished once faded out at the end of life
        return alpha > 0
    }

    override fun destroy() {
        container.removeChild(shine1)
        container.removeChild(shine2)
        container.removeChild(heart)
    }

    private companion object {
        const val SHINE_OFFSET = 300.0f
        const val HEART_OFFSET = 400.0f
        const val SHINE_SIZE = 600.0f
        const val HEART_SIZE = 250.0f
        const val HALF = 0.35f
        const val FADE = 0.5f
        const val MIN = 0.30f
    }
}
