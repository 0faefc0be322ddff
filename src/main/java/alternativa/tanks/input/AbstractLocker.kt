/*
 * Holds a set of lock keys, counting as locked while any is held, and notifies subclasses only
 * when a lock or unlock actually changes the set.
 */
package alternativa.tanks.input

abstract class AbstractLocker {

    private val locks = hashSetOf<Any>()

    val isLocked: Boolean get() = locks.isNotEmpty()

    val isNotLocked: Boolean get() = locks.isEmpty()

    fun lock(key: Any) {
        locks.add(key).let { if (it) lockUpdated() }
    }

    fun unlock(key: Any) {
        locks.remove(key).let { if (it) lockUpdated() }
    }

    fun change(key: Any, lock: Boolean) = if (lock) lock(key) else unlock(key)

    abstract protected fun lockUpdated()

    /**
     * Notifies even if nothing was held.
     */
    fun clearLocks() {
        locks.clear()
        lockUpdated()
    }
}
