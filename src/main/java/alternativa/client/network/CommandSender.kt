/*
 * Declares sendCommand, which accepts a command of any type as Any.
 */
package alternativa.client.network

interface CommandSender {
    fun sendCommand(command: Any)
}
