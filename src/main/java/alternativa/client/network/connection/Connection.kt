/*
 * Declares sending a command of any type and closing; NioSocketConnection implements it.
 */
package alternativa.client.network.connection

interface Connection {
    fun sendCommand(command: Any)
    fun close()
}
