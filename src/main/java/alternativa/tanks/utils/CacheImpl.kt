/*
 * Hands out pooled items, calling the factory (which receives this cache) only when the pool is
 * empty. It records every handed-out item in itemsInUse until put returns it.
 */
package alternativa.tanks.utils

import android.support.v4.util.Pools
import java.util.ArrayList

class CacheImpl<T>(private val factory: (cache: Cache<T>) -> T) : Cache<T> {

    override val itemsInUse = ArrayList<T>()
    /**
     * Holds at most 1000 released items. Releasing an instance already in the pool throws
     * IllegalStateException.
     */
    private val items = Pools.SimplePool<T>(1000)

    override fun get(): T {
        val item = items.acquire() ?: factory(this)
        itemsInUse.add(item)
        return item
    }

    override fun put(item: T) {
        itemsInUse.remove(item)
        items.release(item)
    }
}
