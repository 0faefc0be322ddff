/*
 * Groups values by key, with keys kept in insertion order and each key's values kept in an
 * insertion-ordered set where duplicates are ignored. first and poll take the earliest value of
 * the earliest key still present, and on an empty map they throw NoSuchElementException.
 */
package alternativa.types

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class PriorityMap<K, V> {
    val entry: LinkedHashMap<K, MutableSet<V>> = LinkedHashMap()

    val isEmpty: Boolean get() = entry.isEmpty()

    fun first(): V = entry.entries.first().value.first()

    fun poll(): V {
        val first = entry.entries.first()
        val key = first.key
        val value: V = first.value.first()
        remove(key, value)
        return value
    }

    fun add(key: K, v: V) {
        entry.getOrPut(key) { LinkedHashSet() }.add(v)
    }

    fun remove(key: K, v: V) {
        if (entry.containsKey(key)) {
            val set = entry[key]!!
            // Dropping an emptied set keeps isEmpty accurate and keeps first from reaching an
            // empty set; a key added again after this goes to the end of the order.
            if (set.remove(v) && set.size == 0)
                entry.remove(key)
        }
    }

    fun contains(key: K, v: V): Boolean {
        if (entry.containsKey(key) && entry[key]!!.contains(v))
            return true
        return false
    }
}
