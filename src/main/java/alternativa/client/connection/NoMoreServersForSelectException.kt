/*
 * Signals a request for a server after every candidate was disabled.
 */
package alternativa.client.connection

internal class NoMoreServersForSelectException(message: String) : RuntimeException(message)
