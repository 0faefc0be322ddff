/*
 * Index-based forEach for lists that allocates no iterator.
 */
@file:JvmName("FastCollectionsKt")

package alternativa.physics

inline fun <E> List<E>.forEachNoIter(action: (E) -> Unit) {
    val sz = size - 1
    for(i in 0 .. sz){
        action(get(i))
    }
}
