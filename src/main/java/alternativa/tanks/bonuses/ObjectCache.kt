package alternativa.tanks.bonuses

/**
 * A plain stack of released objects for reuse. get must only be called when isEmpty is false.
 */
class ObjectCache<T> {
    private val objects = ArrayList<T>()

    fun isEmpty(): Boolean = objects.isEmpty()

    fun get(): T = objects.removeAt(objects.size - 1)

    fun put(obj: T) {
        objects.add(obj)
    }

    fun clear() {
        objects.clear()
    }
}
