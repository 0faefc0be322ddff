/*
 * Draws three camera-facing ring sprites near a target object. addedToScene must run before play
 * or destroy, because container is lateinit. Each play call moves the rings toward the camera,
 * grows and wraps each ring's scale, and sets its alpha from the scale times a fade-in/fade-out
 * envelope. play returns false once the fade-out reaches zero, and destroy detaches the rings and
 * clears their material.
 */
package alternativa.tanks.battle.armor.components.ultimate.hornet

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import kotlin.math.PI
import kotlin.math.abs
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

//Эффект радара не на небе
class RadarEffect(ringMaterial: SpriteMaterial,
                  private val target: Object3D,
                  private var life: Float) : GraphicEffect {
    companion object {
        /**
         * Scale cycles from MIN to 1, with midpoint 0.525 and HALF as half-width. Alpha is
         * therefore 1 at scale 0.525 and 0 at 0.05 and at 1.
         */
        const val HALF = 0.475f
        const val RANGE = 0.95f
        const val FADE = 0.5f
        const val SIZE = 600f
        const val OFFSET = 330f
        const val SPEED = 0.5f
        const val MIN = 0.05f
    }

    private lateinit var container: Object3DContainer
    private var time: Float = 0f
    private val vector = Vector3()
    private val ring1 = Sprite3D(SIZE, SIZE)
    private val ring2 = Sprite3D(SIZE, SIZE)
    private val ring3 = Sprite3D(SIZE, SIZE)

    init {
        // Rings start a third and two thirds of the way through the scale range
        ring2.rotation = PI.toFloat()
        // 0.05 + 0.95/3 = 0.36666667 and 0.05 + 2·0.95/3 = 0.68333334.
        ring2.scaleX = 0.36666667f
        ring2.scaleY = 0.36666667f
        ring2.scaleZ = 0.36666667f

        ring3.rotation = PI.toFloat()
        ring3.scaleX = 0.68333334f
        ring3.scaleY = 0.68333334f
        ring3.scaleZ = 0.68333334f

        // The `as` cast throws if the material is not a CameraViewAlignedMaterial.
        val material = ringMaterial as CameraViewAlignedMaterial
        ring1.material = material
        ring2.material = material
        ring3.material = material
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(ring1)
        container.addChild(ring2)
        container.addChild(ring3)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val timeDelta = timeDeltaMs / 1000f
        time += timeDelta

        // The unit vector points from the target toward the camera, aimed 50 units above the
        // target.
        vector.x = camera.x - target.x
        vector.y = camera.y - target.y
        vector.z = camera.z - target.z + 50f
        vector.normalize()

        // All rings share a position OFFSET units along that direction, lifted 50.
        ring1.x = target.x + vector.x * OFFSET
        ring1.y = target.y + vector.y * OFFSET
        ring1.z = target.z + vector.z * OFFSET + 50f

        ring2.x = ring1.x
        ring2.y = ring1.y
        ring2.z = ring1.z

        ring3.x = ring1.x
        ring3.y = ring1.y
        ring3.z = ring1.z

        // A full cycle takes 0.95/0.5 = 1.9 s, and any overshoot past 1 is dropped on the wrap.
        // For example, scale 0.3 gives alpha 1 − 0.225/0.475 ≈ 0.53.
        var scale = ring1.scaleX + timeDelta * SPEED
        if (scale > 1f) {
            scale = MIN
        }
        ring1.scaleX = scale
        ring1.scaleY = scale
        ring1.scaleZ = scale
        ring1.alpha = 1f - abs(0.525f - scale) / HALF

        scale = ring2.scaleX + timeDelta * SPEED
        if (scale > 1f) {
            scale = MIN
        }
        ring2.scaleX = scale
        ring2.scaleY = scale
        ring2.scaleZ = scale
        ring2.alpha = 1f - abs(0.525f - scale) / HALF

        scale = ring3.scaleX + timeDelta * SPEED
        if (scale > 1f) {
            scale = MIN
        }
        ring3.scaleX = scale
        ring3.scaleY = scale
        ring3.scaleZ = scale
        ring3.alpha = 1f - abs(0.525f - scale) / HALF

        // With life 2.5 and FADE 0.5, rings fade in over 0–0.5 s and hold full alpha until 2.0 s.
        // At 2.25 s the coefficient is 1 − (2.25 − 2.0)/0.5 = 0.5, and it reaches 0 at 2.5 s.
        if (time <= FADE) {
            val effectsCoef = time / FADE
            ring1.alpha *= effectsCoef
            ring2.alpha *= effectsCoef
            ring3.alpha *= effectsCoef
        } else if (time <= life - FADE) {
            val effectsCoef = 1.0f
            ring1.alpha *= effectsCoef
            ring2.alpha *= effectsCoef
            ring3.alpha *= effectsCoef
        } else {
            val effectsCoef = 1f - (time - life + FADE) / FADE
            ring1.alpha *= effectsCoef
            ring2.alpha *= effectsCoef
            ring3.alpha *= effectsCoef
            return effectsCoef > 0f
        }
        return true
    }

    override fun destroy() {
        container.removeChild(ring1)
        container.removeChild(ring2)
        container.removeChild(ring3)
        ring1.material = null
        ring2.material = null
        ring3.material = null
    }
}
