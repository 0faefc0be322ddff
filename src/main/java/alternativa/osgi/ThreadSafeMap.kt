/*
 * Exposes a Boolean-valued map as a mutable set backed by that map.
 */
package alternativa.osgi

import java.util.Collections

inline fun <K> Map<K, Boolean>.toSet(): MutableSet<K> =
    Collections.newSetFromMap(this)
