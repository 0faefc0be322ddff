package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

/**
 * Pooled provider that the battlefield pre-fills in the object pool. It leaves the object where
 * it is, and destroy hands it back to its pool.
 */
class ScalingObject3DPositionProvider(pool: Pool) : PooledObject(pool), Object3DPositionProvider {

    override fun initPosition(obj: Object3D) {
    }

    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
    }

    override fun destroy() {
        recycle()
    }
}
