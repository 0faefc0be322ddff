package platform.ai.navigation

import java.util.TreeMap

/**
 * Values are grouped by key in a TreeMap and kept in insertion order within a key. Empty buckets
 * are always removed, which first() and poll() rely on. Both throw when the map is empty.
 */
class PriorityMap<K, V> {

    val entry = TreeMap<K, MutableSet<V>>()

    fun isEmpty() = entry.size == 0

    fun first(): V {
        val firstEntry = entry.firstEntry()
        return firstEntry.value.first()
    }

    /**
     * Unlike first(), this removes the returned value.
     */
    fun poll(): V {
        val entry = entry.firstEntry()
        val key = entry.key
        val set = entry.value
        val v = set.first()
        remove(key, v)
        return v
    }

    fun add(key: K, v: V) {
        entry.getOrPut(key) { LinkedHashSet<V>() }.add(v)
    }

    /**
     * The key must be the one the value was added under.
     */
    fun remove(key: K, v: V) {
        if (entry.containsKey(key)) {
            val set = entry[key]!!

            if (set.remove(v) && set.size == 0) {
                entry.remove(key)
            }
        }
    }

    fun contains(key: K, v: V): Boolean {
        if (entry.containsKey(key)) {
            val set = entry[key]!!
            if (set.contains(v)) return true
        }
        return false
    }


}
