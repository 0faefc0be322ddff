/*
 * Connects to a numbered server and reports unexpected control-channel closes to a callback.
 */
package alternativa.client.connection.server

interface ServerConnector {
    fun connect(server: Int): Boolean

    fun setOnErrorDisconnectHandler(handler: () -> Unit)
}
