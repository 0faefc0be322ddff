/*
 * Reuses objects: get returns the most recently released one, or builds a new one when the pool is
 * empty.
 */
package alternativa.utils

class ObjectPool<T>(private val factory: () -> T, private val cleanUp: ((t: T) -> T)? = null) {

    private val list = ArrayList<T>()

    fun get(): T {
        if (list.isEmpty()) {
            return factory()
        } else {
            return list.removeAt(list.lastIndex)
        }
    }

    fun release(v: T) {
        // When cleanUp is given, its result is pooled instead of v.
        val item = cleanUp?.invoke(v) ?: v
        list.add(item)
    }
}
