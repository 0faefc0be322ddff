/*
 * Result of parsing a server config: its status, host address and first port.
 */
package alternativa.client.connection.server

data class ServerConfig(
        val status: ServerStatus,
        val host: String?,
        val port: Int
)
