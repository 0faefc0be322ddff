/*
 * Declares one callback, objectUnloaded, taking no arguments and returning nothing.
 */
package alternativa.client.model

interface ObjectUnloadListener {
    fun objectUnloaded()
}
