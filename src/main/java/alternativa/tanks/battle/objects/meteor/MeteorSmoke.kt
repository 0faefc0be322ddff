package alternativa.tanks.battle.objects.meteor

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import tanks.material.paint.sprite.SpriteMaterial

/**
 * One smoke puff left behind a flying meteor. Instances are reused through the pool; init() must
 * run before each use, and destroy() returns the instance.
 */
class MeteorSmoke(pool: Pool) : PooledObject(pool), GraphicEffect {

    private var container: Object3DContainer? = null
    private val sprite = Sprite3D(SIZE, SIZE)

    fun init(position: Vector3, flightDirection: Vector3, smokeMaterial: SpriteMaterial) {
        sprite.material = smokeMaterial
        sprite.rotation = frandom() * 2 * Math.PI.toFloat()
        sprite.scale = 1f
        sprite.alpha = INITIAL_ALPHA
        // The puff starts OFFSET units behind the meteor, against the flight direction.
        sprite.x = position.x - OFFSET * flightDirection.x
        sprite.y = position.y - OFFSET * flightDirection.y
        sprite.z = position.z - OFFSET * flightDirection.z
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(sprite)
    }

    /**
     * Grows and fades in steps per second, so the puff lasts INITIAL_ALPHA / ALPHA_SPEED seconds.
     */
    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val dt = 0.001f * timeDeltaMs
        sprite.scale += SCALE_SPEED * dt
        sprite.alpha -= ALPHA_SPEED * dt
        return sprite.alpha > 0f
    }

    override fun destroy() {
        container?.removeChild(sprite)
        container = null
        sprite.material = null
        recycle()
    }

    companion object {
        private const val SIZE = 400f
        private const val OFFSET = 200f
        private const val INITIAL_ALPHA = 0.6f
        private const val ALPHA_SPEED = 0.6f
        private const val SCALE_SPEED = 1.5f
    }
}
