/*
 * Holds a pooled effect object still at a point that lies a given distance from a base position
 * along a normal. init copies the inputs, normalizes the normal and caches the result. After that,
 * initPosition and updateObjectPosition only copy the cached point.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class NormalObject3DPositionProvider(pool: Pool) : PooledObject(pool), Object3DPositionProvider {
    private val normal = Vector3()
    private val position = Vector3()
    private var distance = 0.0f
    private val computedPosition = Vector3()

    fun init(position: Vector3, normal: Vector3, distance: Float) {
        this.position.init(position)
        this.normal.init(normal)
        this.distance = distance

        // Normalizing makes the distance a true length, whatever the length of the normal passed
        // in.
        this.normal.normalize()

        compute()
    }

    /**
     * Example: position (10, 0, 0), normal (0, 0, 2) normalized to (0, 0, 1), distance 5 gives
     * (10, 0, 5).
     */
    fun compute() {
        computedPosition.init(normal)
        computedPosition.scale(distance)
        computedPosition.add(position)
    }

    override fun initPosition(obj: Object3D) {
        obj.x = computedPosition.x
        obj.y = computedPosition.y
        obj.z = computedPosition.z
    }

    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        // The cached point is reapplied every frame, so any outside move of the object is
        // overwritten.
        initPosition(obj)
    }

    override fun destroy() {
        recycle()
    }
}
