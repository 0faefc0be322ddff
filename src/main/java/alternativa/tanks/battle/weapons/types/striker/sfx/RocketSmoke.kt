/*
 * Shows one pooled puff of rocket smoke that swells and fades. init gives it a material, a random
 * spin and alpha 0.4, and places it 40 units back along the flight direction. addedToScene
 * attaches it hidden, and each play shows it and steps its scale and alpha. destroy detaches it
 * and hands it back to the pool through recycle.
 */
package alternativa.tanks.battle.weapons.types.striker.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

class RocketSmoke(pool: Pool) : PooledObject(pool), GraphicEffect {

    private var container: Object3DContainer? = null
    private val sprite = Sprite3D(100f, 100f)

    fun init(position: Vector3, flightDirection: Vector3, smokeMaterial: SpriteMaterial) {
        sprite.material = smokeMaterial as CameraViewAlignedMaterial
        sprite.rotation = frandom() * 2 * Math.PI.toFloat()
        sprite.scale = 1f
        sprite.alpha = INITIAL_ALPHA
        sprite.x = position.x - 40 * flightDirection.x
        sprite.y = position.y - 40 * flightDirection.y
        sprite.z = position.z - 40 * flightDirection.z
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        sprite.visible = false
        container.addChild(sprite)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        sprite.visible = true
        sprite.scale += SCALE_STEP
        // The steps are per call, not per elapsed millisecond, so from 0.4 the puff lasts about 40
        // frames whatever the frame rate.
        sprite.alpha -= ALPHA_STEP
        return sprite.alpha > 0f
    }

    override fun destroy() {
        container?.removeChild(sprite)
        container = null
        // init supplies a fresh material before the object is reused.
        sprite.material = null
        recycle()
    }

    fun kill() {
        // With alpha at zero, the next play drops it below zero and returns false.
        sprite.alpha = 0f
    }

    companion object {
        private const val INITIAL_ALPHA = 0.4f
        private const val SCALE_STEP = 0.02f
        private const val ALPHA_STEP = 0.01f
    }
}
