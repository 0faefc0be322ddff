/*
 * Returns a copy with the first equal element replaced; if oldElement is missing, indexOf returns
 * -1 and the assignment throws.
 */
package tanks.client.html5.lobby.redux

fun <E> List<E>.update(oldElement: E, newElement: E): List<E> {
    val list = ArrayList(this)
    list[indexOf(oldElement)] = newElement
    return list
}
