/*
 * Supplies candidate server ids and client version bounds, refreshed through update before each
 * connection round.
 */
package alternativa.client.connection

interface ServerSelector {
    fun update()
    fun getMinSupportedClientVersion(): Int
    fun getMaxSupportedClientVersion(): Int
    fun hasMoreServer(): Boolean
    fun disableServer(server: Int)
    fun selectServerForConnection(): Int
}
