/*
 * One puff of the nuclear cloud: a camera-aligned sprite that fades in, holds, fades out, and
 * drifts away from the epicenter while spinning. `NuclearBangEffect` takes it from the pool and
 * calls `initSmoke` or `initFlame`. The world then calls `addedToScene` to attach the sprite to a
 * container, then `play` each frame, and finally `destroy`, which detaches it and returns it to
 * the pool.
 */
package alternativa.tanks.battle.armor.components.ultimate.wasp

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.armor.components.ultimate.wasp.NuclearBangEffect.Companion.END
import alternativa.tanks.battle.armor.components.ultimate.wasp.NuclearBangEffect.Companion.KEY1
import alternativa.tanks.battle.armor.components.ultimate.wasp.NuclearBangEffect.Companion.KEY2
import alternativa.tanks.battle.armor.components.ultimate.wasp.NuclearBangEffect.Companion.SIZE
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import kotlin.math.PI
import kotlin.random.Random
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

class NuclearBangSprite(
        pool: Pool
) : PooledObject(pool), GraphicEffect {

    private lateinit var sprite: Sprite3D

    private val direction = Vector3()

    private var time: Float = 0.0f

    private var spinDirection: Float = 0.0f

    private lateinit var container: Object3DContainer

    fun initSmoke(position: Vector3, direction: Vector3, scale: Float, smokeMaterial: SpriteMaterial) {
        initCommon(position, direction, scale)
        // The material must actually be a `CameraViewAlignedMaterial`, or this cast throws.
        sprite.material = smokeMaterial as CameraViewAlignedMaterial
        time = 0.0f
    }

    fun initFlame(position: Vector3, direction: Vector3, scale: Float, flameMaterial: SpriteMaterial) {
        initCommon(position, direction, scale)
        sprite.blendMode = BlendMode.ADD
        sprite.material = flameMaterial as CameraViewAlignedMaterial
        time = 0.0f
    }

    /**
     * Each init builds a new `Sprite3D` sized SIZE × scale. The starting rotation is random in
     * [−π/2, π/2) and the spin direction is a coin flip. The direction is normalized, so drift
     * speed does not depend on ring radius.
     */
    private fun initCommon(position: Vector3, direction: Vector3, scale: Float) {
        val size = SIZE * scale
        sprite = Sprite3D(size, size)
        sprite.rotation = -(PI.toFloat() / 2) + PI.toFloat() * Random.nextFloat()
        sprite.x = position.x + direction.x
        sprite.y = position.y + direction.y
        sprite.z = position.z + direction.z
        this.direction.init(direction)
        this.direction.normalize()
        spinDirection = if (Math.random() > 0.5) 1.0f else -1.0f
    }

    /**
     * Returns false once the timeline passes END, which lets the world destroy it. Example: at
     * time 2.333 s, alpha = 1 − (2.333 − 2)/(0.667) = 0.5.
     */
    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val delta = timeDeltaMs / 1000.0f
        time += delta
        var alpha = 1.0f

        var result = true
        if (time <= KEY1) {
            alpha = time / KEY1
        } else {
            // Between KEY1 and KEY2, alpha stays at full 1.
            if (time <= KEY2) {

            } else {
                if (time <= END) {
                    alpha = 1.0f - (time - KEY2) / (END - KEY2)
                } else {
                    result = false
                }
            }
        }
        // Horizontal drift is SPEED (90 units/s) along the unit direction. Vertical drift is 2.4
        // times that, so the cloud rises faster than it spreads. Spin is ±0.3 rad/s.
        sprite.x = sprite.x + direction.x * delta * SPEED
        sprite.y = sprite.y + direction.y * delta * SPEED
        sprite.z = sprite.z + direction.z * delta * SPEED * 2.4f
        sprite.rotation = sprite.rotation + spinDirection * delta * 0.3f
        sprite.alpha = alpha
        return result && alpha <= 1.0f
    }

    /**
     * `container` is lateinit, so `addedToScene` must have run before this.
     */
    override fun destroy() {
        container.removeChild(sprite)
        recycle()
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(sprite)
    }

    private companion object {
        const val SPEED = 90.0f
    }

}
