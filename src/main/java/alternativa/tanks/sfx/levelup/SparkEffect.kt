/*
 * Animates a sprite that rises above an object, fading in over the first visibleHeight and fading
 * out sharply toward maxHeight. The z field is both the current offset and the progress, and play
 * returns false once z reaches maxHeight. Init must come before play, and addedToScene before
 * destroy, which detaches the sprite and recycles the object.
 */
package alternativa.tanks.sfx.levelup

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

class SparkEffect(pool: Pool) : PooledObject(pool), GraphicEffect {
    private val spark = Sprite3D(10f, 10f)

    private var container: Object3DContainer? = null
    private var delay = 0
    private var maxHeight = 0f
    private var visibleHeight = 0f
    private var heightSpeed = 0f
    private var obj: Object3D? = null
    private var x = 0f
    private var y = 0f
    /**
     * Vertical offset from obj. Play advances it and init overwrites it for each run.
     */
    private var z = 0f
    private var time = 0

    fun init(delay: Int, width: Float, height: Float, rotation: Float, maxHeight: Float, visibleHeight: Float, verticalSpeed: Float, x: Float, y: Float, z: Float, object3D: Object3D, material: SpriteMaterial, blendMode: BlendMode) {
        this.delay = delay
        spark.width = width
        spark.height = height
        spark.rotation = rotation
        this.maxHeight = maxHeight
        this.visibleHeight = visibleHeight
        heightSpeed = verticalSpeed
        this.x = x
        this.y = y
        this.z = z
        obj = object3D
        spark.material = material as CameraViewAlignedMaterial
        spark.blendMode = blendMode
        spark.alpha = 0f

        time = 0
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container

        spark.visible = false
        container.addChild(spark)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        spark.visible = true

        if (z < maxHeight) {
            spark.x = obj!!.x + x
            spark.y = obj!!.y + y
            spark.z = obj!!.z + z

            time += timeDeltaMs
            if (time >= delay) {
                // Rise speed is a fraction of maxHeight per second: verticalSpeed 0.5 over 100 ms
                // adds 0.05 × maxHeight.
                z += maxHeight * heightSpeed * timeDeltaMs * 0.001f
                if (z < visibleHeight) {
                    spark.alpha = z / visibleHeight
                } else {
                    // Past visibleHeight, k runs from 0 to 1, and alpha = 1 − k^8 stays high until
                    // late: k 0.5 gives about 0.996, and k 0.9 gives about 0.57.
                    val k = (z - visibleHeight) / (maxHeight - visibleHeight)
                    val k8 = k * k * k * k * k * k * k * k
                    spark.alpha = (1 - k8).toFloat()
                }

                // Alpha is clamped to 0..1 because a negative z or a z beyond maxHeight pushes the
                // ratios out of range.
                if (spark.alpha < 0) {
                    spark.alpha = 0f
                }

                if (spark.alpha > 1) {
                    spark.alpha = 1f
                }
            } else {
                // While the delay runs, the sprite follows obj but stays invisible.
                spark.alpha = 0f
            }


            return true
        } else {
            return false
        }
    }

    override fun destroy() {
        container!!.removeChild(spark)
        container = null
        spark.material = null

        recycle()
    }

    fun kill() {
        // Forces the end state, so the next play returns false.
        z = maxHeight
        spark.alpha = 0f
    }
}
