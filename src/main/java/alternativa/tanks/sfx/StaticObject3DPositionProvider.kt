/*
 * Holds an object at a fixed point moved offsetToCamera units along the line toward the camera on
 * each update; init sets the point, and destroy returns the instance to its pool.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class StaticObject3DPositionProvider(
    pool: Pool
) : PooledObject(pool), Object3DPositionProvider {
    private val position = Vector3()
    private var offsetToCamera = 0f

    override fun initPosition(obj: Object3D) = Unit

    fun init(position: Vector3, offsetToCamera: Float = 0.0f) {
        this.position.init(position)
        this.offsetToCamera = offsetToCamera
    }

    /**
     * With the point at the origin, the camera at (0, 0, 10) and an offset of 5, the object lands
     * at (0, 0, 5); toCamera is a shared scratch vector.
     */
    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        toCamera.init(camera.position).subtract(position)
        toCamera.normalize()
        obj.x = position.x + offsetToCamera * toCamera.x
        obj.y = position.y + offsetToCamera * toCamera.y
        obj.z = position.z + offsetToCamera * toCamera.z
    }

    override fun destroy() {
        recycle()
    }

    companion object {
        private val toCamera = Vector3()
    }
}
