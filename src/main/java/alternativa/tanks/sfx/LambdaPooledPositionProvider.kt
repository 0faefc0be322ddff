/*
 * Pooled position provider that answers each getPosition call by running the lambda given to init,
 * which fills the passed vector.
 */
package alternativa.tanks.sfx

import alternativa.math.Vector3
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class LambdaPooledPositionProvider(pool: Pool) : PooledObject(pool), PooledPositionProvider {
    private var positionProvider: (Vector3) -> Unit = EMPTY

    fun init(positionProvider: (Vector3) -> Unit) {
        this.positionProvider = positionProvider
    }

    override fun getPosition(position: Vector3) {
        positionProvider.invoke(position)
    }

    override fun destroy() {
        // Drops the lambda so a recycled instance holds no reference to it.
        positionProvider = EMPTY
        recycle()
    }

    companion object {
        private val EMPTY: (Vector3) -> Unit = {}
    }
}
