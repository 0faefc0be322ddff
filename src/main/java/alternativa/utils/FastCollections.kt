/*
 * Builds HPPC primitive lists from varargs, and lets short lists take Int values.
 */
package alternativa.utils

import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

fun floatArrayListOf(vararg values: Float): FloatArrayList {
    val list = FloatArrayList()
    values.forEach {
        list.add(it)
    }
    return list
}

fun shortArrayListOf(vararg values: Int): ShortArrayList {
    val list = ShortArrayList(values.size)
    values.forEach {
        list.add(it)
    }
    return list
}

fun ShortArrayList.add(value: Int) {
    // toShort keeps the low 16 bits, so 70000 becomes 4464.
    add(value.toShort())
}
