/*
 * Creates a Connection from a command codec, a ProtectionContext and the CommandHandler that will
 * receive the connection's events.
 */
package alternativa.client.service.transport

import alternativa.client.network.CommandHandler
import alternativa.client.network.connection.Connection
import alternativa.client.network.connection.ProtectionContext
import alternativa.protocol.ICodec

interface ConnectionFactory {
    fun newConnection(codec: ICodec, protectionContext: ProtectionContext, commandHandler: CommandHandler): Connection
}
