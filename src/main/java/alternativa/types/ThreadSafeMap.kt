/*
 * Views an empty Boolean-valued map as a set that writes through to it.
 */
package alternativa.types

import java.util.Collections

fun <K> MutableMap<K, Boolean>.toSet(): MutableSet<K> = Collections.newSetFromMap(this)
