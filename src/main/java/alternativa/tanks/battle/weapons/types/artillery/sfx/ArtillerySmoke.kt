/*
 * Shows one explosion smoke puff taken from a pool. init places a 60-unit sprite at full size and
 * opacity with a random spin, and addedToScene attaches it hidden. Each play call then shrinks and
 * fades it by fixed steps until destroy detaches it and returns it to the pool.
 */
package alternativa.tanks.battle.weapons.types.artillery.sfx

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

/** Дым от взрыва */
class ArtillerySmoke(pool: Pool) : PooledObject(pool), GraphicEffect {
    private val sprite = Sprite3D(60f, 60f)
    private var container: Object3DContainer? = null

    fun init(position: Vector3, smokeMaterial: SpriteMaterial) {
        sprite.material = smokeMaterial as CameraViewAlignedMaterial
        sprite.rotation = frandom() * (2f * Math.PI.toFloat())
        sprite.scale = 1f
        sprite.alpha = 1f
        sprite.setPosition(position)
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        sprite.visible = false
        container.addChild(sprite)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        sprite.visible = true
        // The steps apply once per call and are not scaled by timeDeltaMs. From alpha 1, the 136th
        // call drops alpha to about 0.048 and returns false, with scale near 0.18.
        sprite.scale -= SCALE_STEP
        sprite.alpha -= ALPHA_STEP
        return sprite.alpha > 0.05
    }

    override fun destroy() {
        if (container != null) {
            container!!.removeChild(sprite)
        }
        container = null
        sprite.material = null
        recycle()
    }

    companion object {
        // Шаги изменения размера и прозрачности за кадр
        private const val SCALE_STEP = 0.006f
        private const val ALPHA_STEP = 0.007f
    }
}
