/*
 * Declares one callback, objectLoadedPost, taking no arguments and returning nothing.
 */
package alternativa.client.model

interface ObjectLoadPostListener {
    fun objectLoadedPost()
}
