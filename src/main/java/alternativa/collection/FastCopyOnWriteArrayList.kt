package alternativa.collection

import java.util.Collections
import java.util.concurrent.atomic.AtomicLong

/**
 * `items` is never reassigned, so it also serves as the lock object. Members stay public because
 * the inline `forEach` reads them.
 */
class FastCopyOnWriteArrayList<T> {
    val itemsModificationCount = AtomicLong()
    val iterationItemsVersion = AtomicLong()

    @Volatile
    var items = ArrayList<T>(64)

    @Volatile
    var iterationItems = ArrayList<T>(64)

    fun add(item: T) {
        synchronized(items) {
            items.add(item)
            itemsModificationCount.incrementAndGet()
        }
    }

    fun remove(item: T) = synchronized(items) {
        itemsModificationCount.incrementAndGet()
        items.remove(item)
    }

    fun clear() {
        synchronized(items) {
            itemsModificationCount.incrementAndGet()
            items.clear()
        }
    }

    fun sort(comparator: (T, T) -> Int) {
        synchronized(items) {
            itemsModificationCount.incrementAndGet()
            Collections.sort(items) { p0: T, p1: T -> comparator(p0, p1) }
        }
    }

    inline fun forEach(action: (T) -> Unit) {
        // Refresh the iteration snapshot only when the items changed since the last copy
        if (itemsModificationCount.get() != iterationItemsVersion.get()) {
            // Copying under the lock makes the snapshot and the recorded version match one
            // consistent state. The copy is a new list, so a loop over the previous snapshot, on
            // this thread or another, is not disturbed.
            synchronized(items) {
                iterationItems = ArrayList(items)
                iterationItemsVersion.set(itemsModificationCount.get())
            }
        }
        // Iterates the snapshot, so `action` may call add or remove without disturbing this loop.
        val snapshot = iterationItems
        for (i in 0 until snapshot.size) {
            action(snapshot[i])
        }
    }
}
