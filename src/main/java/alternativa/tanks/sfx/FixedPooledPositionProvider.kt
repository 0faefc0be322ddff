package alternativa.tanks.sfx

import alternativa.math.Vector3
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

/**
 * Position provider for effects which returns a fixed position. It is pooled object as well.
 */
class FixedPooledPositionProvider(pool: Pool) : PooledObject(pool), PooledPositionProvider {
    private val position: Vector3 = Vector3()

    fun init(position: Vector3) {
        // The effect keeps its own Vector3 instance, so it never holds the caller's vector.
        this.position.init(position)
    }

    /**
     * Writes into the caller's vector instead of returning a new one, so no allocation happens per
     * query.
     */
    override fun getPosition(position: Vector3) {
        position.init(this.position)
    }

    override fun destroy() {
        recycle()
    }
}
