/*
 * Pooled position source that pins an Object3D to one stored point. setPosition copies the point.
 * initPosition and each later update write it to the object, and destroy returns this provider to
 * its pool.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class ExternalObject3DPositionProvider(pool: Pool) : PooledObject(pool), Object3DPositionProvider {
    private val position = Vector3()

    fun setPosition(position: Vector3) {
        this.position.init(position)
    }

    override fun initPosition(obj: Object3D) {
        obj.x = position.x
        obj.y = position.y
        obj.z = position.z
    }

    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        // The position never changes after setPosition, so updating only re-applies it.
        initPosition(obj)
    }

    override fun destroy() {
        recycle()
    }
}
