/*
 * Declares one callback, objectLoaded, taking no arguments and returning nothing.
 */
package alternativa.client.model

interface ObjectLoadListener {
    fun objectLoaded()
}
