/*
 * List helpers that loop by index instead of creating an Iterator. On an empty list the range
 * 0..-1 is empty, so the action or predicate never runs.
 */
package alternativa

inline fun <E> List<E>.forEachNoIter(action: (E) -> Unit) {
    for (i in 0..size - 1) {
        action(this[i])
    }
}

inline fun <E> List<E>.forEachIndexedNoIter(action: (Int, E) -> Unit) {
    for (i in 0..size - 1) {
        action(i, this[i])
    }
}

/**
 * Returns false at the first match and skips the rest. An empty list gives true.
 */
inline fun <E> List<E>.noneNoIter(predicate: (E) -> Boolean): Boolean {
    for (i in 0..size - 1) {
        if (predicate(this[i])) {
            return false
        }
    }
    return true
}

inline fun <E> List<E>.filterToNoIter(dest: MutableCollection<E>, predicate: (E) -> Boolean) {
    for (i in 0..size - 1) {
        val element = this[i]
        if (predicate(element)) {
            dest.add(element)
        }
    }
}

fun <E> MutableCollection<E>.addAllNoIter(items: List<E>) {
    for (i in 0..items.size - 1) {
        add(items[i])
    }
}

/**
 * Each entry removes at most one matching element, so an item listed twice removes up to two
 * matches.
 */
fun <E> MutableCollection<E>.removeAllNoIter(items: List<E>) {
    for (i in 0..items.size - 1) {
        remove(items[i])
    }
}
