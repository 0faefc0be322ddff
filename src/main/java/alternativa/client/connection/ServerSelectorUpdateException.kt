/*
 * An Exception subclass whose message and cause both default to null.
 */
package alternativa.client.connection

class ServerSelectorUpdateException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
