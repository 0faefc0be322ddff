/*
 * Pooled effect that places a decal in the world, keeps it fully visible for a lifetime and then
 * fades its alpha to zero. init stores the parameters, and addedToScene asks the world to create
 * the decal. Each play call first spends lifeTime and then fadeTimeLeft, and returns false once
 * the fade is over. destroy removes the decal from the world and recycles the object to its pool.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Decal
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.World
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import tanks.material.paint.texture.SingleTextureMaterial

class DecalEffect(pool: Pool) : PooledObject(pool), GraphicEffect {
    private val position = Vector3()
    private val direction = Vector3()
    private var decal: Decal? = null
    private var world: World? = null
    private var radius = 0f
    private var material: SingleTextureMaterial? = null
    private var lifeTime = 0
    private var fadeTime = 0
    private var fadeTimeLeft = 0

    fun init(world: World, position: Vector3, material: SingleTextureMaterial, direction: Vector3, radius: Float,
             lifeTime: Int, fadeTime: Int) {
        this.world = world
        // Copied into the object's own vectors, so the caller may reuse its own.
        this.position.init(position)
        this.direction.init(direction)
        this.radius = radius
        this.material = material
        this.lifeTime = lifeTime
        this.fadeTime = fadeTime
        // A fadeTime of 0 leaves fadeTimeLeft at 0, so the first play returns false and the
        // division below is never reached.
        fadeTimeLeft = fadeTime
    }

    override fun addedToScene(container: Object3DContainer) {
        decal = world!!.addDecal(position, direction, radius, material!!)
        if (decal != null) {
            decal!!.visible = false
        } else {
            // No decal could be placed, so the effect ends on its first play.
            kill()
        }
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        decal?.visible = true
		if (fadeTimeLeft > 0) {
            if (lifeTime > 0) {
                // Frame time spent on the last lifetime frame is not carried over into the fade.
                lifeTime -= timeDeltaMs
            } else {
                fadeTimeLeft -= timeDeltaMs
                if (decal != null) {
                    // Example: fadeTime 500 with 250 left gives alpha 0.5. The value can go
                    // slightly below 0 on the final frame.
                    decal!!.alpha = fadeTimeLeft.toFloat() / fadeTime
                }
            }
            return true
        }
        return false
    }

    override fun destroy() {
        if (decal != null) {
            world!!.removeDecal(decal!!)
            decal = null
        }
        world = null
        material = null
        recycle()
    }

    fun kill() {
        // Skips any remaining lifetime and fade; the next play returns false.
        fadeTimeLeft = 0
    }

}
