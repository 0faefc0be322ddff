/*
 * Pooled sprite effect that waits for a delay and then rises straight up from a start point,
 * fading in and then out. init must run before the world calls addedToScene. The world then calls
 * play each frame until it returns false, and after that it calls destroy, which detaches the
 * sprite and returns the object to its pool. The start position vector is kept by reference, not
 * copied.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

class CrystalBonusEffect(pool: Pool) : PooledObject(pool), GraphicEffect {
    private val sprite = Sprite3D(10f, 10f)

    private var container: Object3DContainer? = null
    private var delay = 0
    private var maxHeight = 0f
    private var heightSpeed = 0f
    private var visibleHeight = 0f
    /**
     * Held by reference from init, so later changes to the caller's vector move the sprite.
     */
    private var startPosition: Vector3? = null

    private var x = 0f
    private var y = 0f
    /**
     * Offset from startPosition; z also tracks the climb and ends the effect once it reaches
     * maxHeight.
     */
    private var z = 0f

    private var time = 0

    fun init(delay: Int, width: Float, height: Float, rotation: Float, maxHeight: Float, visibleHeight: Float,
             verticalSpeed: Float, x: Float, y: Float, z: Float, startPosition: Vector3, material: SpriteMaterial,
             blendMode: BlendMode) {
        this.delay = delay
        sprite.width = width
        sprite.height = height
        sprite.rotation = rotation

        this.maxHeight = maxHeight
        this.visibleHeight = visibleHeight
        this.heightSpeed = verticalSpeed

        this.x = x
        this.y = y
        this.z = z

        this.startPosition = startPosition

        // The cast throws if the material given is not camera-aligned.
        sprite.material = material as CameraViewAlignedMaterial
        sprite.blendMode = blendMode
        // Starts transparent so nothing shows during the delay.
        sprite.alpha = 0f

        // Reset so a reused pooled object starts its delay again.
        time = 0
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        // Hidden until the first play call, so it does not appear before the world starts updating
        // it.
        sprite.visible = false
        container.addChild(sprite)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        sprite.visible = true
        // The end check uses the z reached on the previous frame, so the sprite is drawn for one
        // frame at the top before the effect stops.
        if (this.z >= maxHeight) {
            return false
        }

        sprite.x = startPosition!!.x + x
        sprite.y = startPosition!!.y + y
        sprite.z = startPosition!!.z + z

        time += timeDeltaMs
        if (time >= delay) {
            // Example with the values used for crystals: 750 * 0.55 gives 412.5 units per second,
            // so 100 ms adds 41.25.
            z += maxHeight * heightSpeed * timeDeltaMs * 0.001f
            if (z < visibleHeight) {
                // Linear fade-in. Starting at z 50 with visibleHeight 200 gives alpha 0.25 on the
                // first frame after the delay.
                sprite.alpha = z / visibleHeight
            } else {
                // p runs from 0 to 1 above visibleHeight. 1 - p^8 keeps the sprite nearly opaque
                // and then drops it sharply near the top; at p 0.5 alpha is about 0.996.
                val p = (z - visibleHeight) / (maxHeight - visibleHeight)
                sprite.alpha = 1f - p * p * p * p * p * p * p * p
            }
            if (sprite.alpha < 0) {
                sprite.alpha = 0f
            }
            if (sprite.alpha > 1) {
                sprite.alpha = 1f
            }
        } else {
            sprite.alpha = 0f
        }
        return true
    }

    override fun destroy() {
        container!!.removeChild(sprite)
        container = null
        sprite.material = null
        recycle()
    }

    fun kill() {
        // Makes the next play return false, which ends the effect.
        z = maxHeight
        sprite.alpha = 0f
    }

}
