package alternativa.client.network

/**
 * Receives the events of one connection: opened, closed, and each command decoded from the server.
 */
interface CommandHandler {
    fun onConnectionOpen()
    fun onConnectionClose()
    fun executeCommand(command: Any)
}
