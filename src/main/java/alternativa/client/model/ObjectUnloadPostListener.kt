/*
 * Declares one callback, objectUnloadedPost, taking no arguments and returning nothing.
 */
package alternativa.client.model

interface ObjectUnloadPostListener {
    fun objectUnloadedPost()
}
