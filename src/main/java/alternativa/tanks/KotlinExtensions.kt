/*
 * List pop that returns null when empty, and Boolean-to-Int giving 1 or 0.
 */
package alternativa.tanks

fun <T : Any> MutableList<T?>.pop(): T? {
    if (isEmpty()){
        return null
    } else {
        return removeAt(lastIndex)
    }
}

fun Boolean.toInt() = if (this) 1 else 0
