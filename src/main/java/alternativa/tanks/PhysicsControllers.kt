/*
 * Keeps controllers ordered by ascending priority and calls the subclass's run for each of them on
 * every step. Adds and removes requested while a step is running are queued and applied after it,
 * removals first, so the list is not changed mid-iteration. The finally block applies the queues
 * even if a controller throws.
 */
package alternativa.tanks

import alternativa.removeAllNoIter

abstract class PhysicsControllers<T> {

    private var running = false

    private val controllers = ArrayList<Entry<T>>()
    private val added = ArrayList<Entry<T>>()
    private val removed = ArrayList<T>()
    private val toRemove = ArrayList<Entry<T>>()

    fun add(controller: T, priority: Int = 0) {
        if (!running) {
            // Duplicates are skipped only here; deferred adds are not checked against the list.
            if (controllers.none { it.controller == controller }) {
                addWithoutCheck(Entry(priority, controller))
            }
        } else {
            added.add(Entry(priority, controller))
        }
    }

    private fun addWithoutCheck(entry: Entry<T>) {
        val index = controllers.binarySearch(entry, EntryComparator)
        // binarySearch returns -(insertion point)-1 when absent, so -3 maps to index 2; with equal
        // priorities it may hit any matching entry, so order among equal priorities is not fixed.
        controllers.add(if (index < 0) -index - 1 else index, entry)
    }

    fun remove(controller: T) {
        if (running) {
            // Cancels a queued add of the same controller before queuing its removal.
            added.removeAll { it.controller == controller }
            removed.add(controller)
        } else {
            removeWithoutCheck(controller)
        }
    }

    private fun removeWithoutCheck(controller: T) {
        controllers.forEach {
            if (it.controller == controller) {
                toRemove.add(it)
            }
        }
        controllers.removeAllNoIter(toRemove)
        toRemove.clear()
    }

    fun run(dt: Float) {
        try {
            running = true
            controllers.forEach {
                run(dt, it.controller)
            }
        } finally {
            running = false
            removeDeferred()
            addDeferred()
        }
    }

    protected abstract fun run(dt: Float, controller: T)

    private fun removeDeferred() {
        if (removed.isNotEmpty()) {
            removed.forEach {
                removeWithoutCheck(it)
            }
            removed.clear()
        }
    }

    private fun addDeferred() {
        if (added.isNotEmpty()) {
            added.forEach {
                addWithoutCheck(it)
            }
            added.clear()
        }
    }

    private class Entry<T>(val priority: Int, val controller: T)

    private object EntryComparator : Comparator<Entry<*>> {
        override fun compare(o1: Entry<*>, o2: Entry<*>): Int {
            return o1.priority.compareTo(o2.priority)
        }
    }

}
