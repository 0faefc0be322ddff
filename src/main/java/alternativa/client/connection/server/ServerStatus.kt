package alternativa.client.connection.server

/**
 * Status of a server from its config; only NORMAL is connected to.
 */
enum class ServerStatus {
    NORMAL,
    ERROR_ON_LOAD_CONFIG
}
