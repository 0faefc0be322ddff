/*
 * get hands out an item, put takes it back, itemsInUse lists outstanding items.
 */
package alternativa.tanks.utils

import java.util.ArrayList

interface Cache<T> {
    fun get(): T
    fun put(item: T)
    val itemsInUse: ArrayList<T>
}
