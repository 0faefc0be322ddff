/*
 * Extensions on HPPC IntArrayList that trim to the element count. When the buffer already matches
 * the size and no copy is forced, they return the buffer or the list itself, sharing storage with
 * it; otherwise they copy the first size() elements.
 */
package alternativa.types

import com.carrotsearch.hppc.IntArrayList

fun IntArrayList.getCompactBuffer(forceCopy: Boolean = false): IntArray {
    var result = buffer
    val size = size()
    if (size != buffer.size || forceCopy) {
        result = IntArray(size)
        buffer.copyInto(result, 0, 0, size)
    }
    return result
}

fun IntArrayList.getCompactArrayList(forceCopy: Boolean = false): IntArrayList {
    var result = this
    val size = size()
    if (size != buffer.size || forceCopy) {
        result = IntArrayList(size)
        buffer.copyInto(result.buffer, 0, 0, size)
        // Copying into the buffer does not change the list's count, so it is set here.
        result.elementsCount = size
    }
    return result
}
