/*
 * Flashes a sprite over a target several times. Each cycle fades the sprite in over MID seconds
 * and out by END, then gives it a new random rotation and shifts its texture window before
 * starting again. Every play call first places the sprite OFFSET units from the target toward the
 * camera and raises it, so it stays on the viewer's side of the target. play returns false once
 * repeatTimes cycles have run, and addedToScene must run before destroy because destroy uses the
 * container it stores.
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
import kotlin.random.Random
import tanks.material.paint.sprite.SpriteMaterial

internal class ElectroEffect(
        electroMaterial: SpriteMaterial,
        private val target: Object3D,
        private val repeatTimes: Int
) : GraphicEffect {
    private lateinit var container: Object3DContainer
    private var sprite = Sprite3D(SIZE, SIZE)
    private var vector = Vector3()
    private var time = 0f
    private var counter = 0

    init {
        sprite.rotation = Random.nextFloat() * PI.toFloat() * 2.0f
        sprite.blendMode = BlendMode.ADD
        sprite.material = electroMaterial
        // The texture holds two frames side by side; start with the left one
        sprite.topLeftU = 0.0f
        sprite.bottomRightU = 0.5f
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(sprite)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        time += timeDeltaMs / 1000.0f
        vector.x = camera.x - target.x
        vector.y = camera.y - target.y
        // The +50 measures the direction from a point below the target, which tilts the offset
        // slightly upward.
        vector.z = camera.z - target.z + 50
        val len = vector.x * vector.x + vector.y * vector.y + vector.z * vector.z
        // A zero length means every component is already 0, so setting x to 1 gives a unit vector
        // and avoids dividing by zero.
        if (len == 0.0f) {
            vector.x = 1.0f
        } else {
            val invSqrtL = 1.0f / sqrt(len)
            vector.x *= invSqrtL
            vector.y *= invSqrtL
            vector.z *= invSqrtL
        }
        sprite.x = target.x + vector.x * OFFSET
        sprite.y = target.y + vector.y * OFFSET
        sprite.z = target.z + vector.z * OFFSET + 100

        // With MID about 0.067 s, time 0.033 gives alpha 0.5; on the way out, time 0.117 gives 1 -
        // 0.05/0.1 = 0.5.
        if (time <= MID) {
            sprite.alpha = time / MID
            return true
        }
        if (time <= END) {
            sprite.alpha = 1 - (time - MID) / (END - MID)
            return true
        } else {
            // The counter is increased before the check, so repeatTimes 16 plays exactly 16
            // cycles, and any value of 1 or less plays one.
            if (++counter < repeatTimes) {
                sprite.rotation = Random.nextFloat() * PI.toFloat() * 2.0f
                // Shift to the next frame of the texture
                sprite.topLeftU += 0.5f
                sprite.bottomRightU += 0.5f
                // Resetting time to 0 drops whatever overshoot went past END.
                time = 0.0f
                return true
            }
            return false
        }
    }

    override fun destroy() {
        container.removeChild(sprite)
    }

    private companion object {
        const val SIZE = 600.0f
        const val OFFSET = 150.0f
        const val MID = 0.06666667f
        const val END = 0.16666667f
    }
}
