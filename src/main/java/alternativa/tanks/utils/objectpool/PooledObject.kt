/*
 * Base for pooled objects; recycle returns this object to its pool, doing nothing when pool is
 * null.
 */
package alternativa.tanks.utils.objectpool

open class PooledObject(var pool: Pool? = null) {
    fun recycle() {
        pool?.putObject(this)
    }
}
