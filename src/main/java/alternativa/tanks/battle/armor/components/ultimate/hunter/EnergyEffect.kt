/*
 * Grows and brightens two overlapping additive sprites around the target during a charge lasting
 * `charging` seconds, then fades both out over FADE seconds. Each play call moves both sprites to
 * the same point, OFFSET units from the target toward the camera. The first sprite starts growing
 * at once and reaches full size at firstEnd. The second starts at secondBegin and reaches full
 * size exactly when the charge ends. play returns false after charging + FADE seconds.
 */
package alternativa.tanks.battle.armor.components.ultimate.hunter

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import kotlin.math.PI
import kotlin.math.sqrt
import tanks.material.paint.sprite.SpriteMaterial

internal class EnergyEffect(
        energyMaterial: SpriteMaterial,
        private val target: Object3D,
        var charging: Float
) : GraphicEffect {
    private lateinit var container: Object3DContainer
    private var time = 0f
    private var vector = Vector3()
    /**
     * Both thresholds are computed once from the constructor value, so assigning `charging` later
     * does not move them; with 1.5, secondBegin is 0.495 and firstEnd is 1.305.
     */
    private var secondBegin: Float = charging * 0.33f
    private var firstEnd: Float = charging - charging * 0.13f
    private var energy1 = Sprite3D(700.0f, 700.0f)
    private var energy2 = Sprite3D(700.0f, 700.0f)

    init {
        energy1.blendMode = BlendMode.ADD
        energy2.blendMode = BlendMode.ADD
        // Turning the second copy of the same texture half a turn keeps the two layers from lining
        // up exactly.
        energy2.rotation = PI.toFloat()
        energy1.material = energyMaterial
        energy2.material = energyMaterial
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(energy1)
        container.addChild(energy2)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        time += timeDeltaMs / 1000.0f
        vector.x = camera.x - target.x
        vector.y = camera.y - target.y
        vector.z = camera.z - target.z + 50
        val len = vector.x * vector.x + vector.y * vector.y + vector.z * vector.z
        if (len == 0.0f) {
            vector.x = 1.0f
        } else {
            val invSqrtL = 1.0f / sqrt(len)
            vector.x *= invSqrtL
            vector.y *= invSqrtL
            vector.z *= invSqrtL
        }
        energy1.x = target.x + vector.x * OFFSET
        energy1.y = target.y + vector.y * OFFSET
        energy1.z = target.z + vector.z * OFFSET + 100
        energy2.x = energy1.x
        energy2.y = energy1.y
        energy2.z = energy1.z
        if (time <= charging) {
            // For example, with charging 1.5 and time 0.6525, scale is 0.5, so the size is 0.4 +
            // 0.3 = 0.7 and alpha is 0.5; after firstEnd the size holds at 1.0.
            var scale = time / firstEnd
            if (scale > 1) {
                scale = 1.0f
            }
            var resultScale = MIN + 0.6f * scale
            energy1.scaleX = resultScale
            energy1.scaleY = resultScale
            energy1.scaleZ = resultScale
            energy1.alpha = scale
            // The second sprite starts growing later and reaches full size at the end of charging
            scale = (time - secondBegin) / (charging - secondBegin)
            // Before secondBegin the ratio is negative, so the sprite stays at size MIN with alpha
            // 0; no upper clamp is needed because time never passes charging here.
            if (scale < 0) {
                scale = 0.0f
            }
            resultScale = MIN + 0.6f * scale
            energy2.scaleX = resultScale
            energy2.scaleY = resultScale
            energy2.scaleZ = resultScale
            energy2.alpha = scale
            return true
        }
        // With charging 1.5, time 1.585 gives alpha 0.5, and the effect ends after 1.67 s.
        if (time <= charging + FADE) {
            val alpha = 1 - (time - charging) / FADE
            energy1.alpha = alpha
            energy2.alpha = alpha
            return true
        } else {
            return false
        }
    }

    override fun destroy() {
        container.removeChild(energy1)
        container.removeChild(energy2)
    }

    private companion object {
        const val OFFSET = 300.0f
        const val MIN = 0.4f
        const val FADE = 0.17f
    }
}
