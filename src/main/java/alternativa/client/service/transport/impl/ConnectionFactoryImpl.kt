/*
 * Builds NIO socket connections to one host and port fixed at construction. Each call gets its own
 * codec, protection context and command handler, while all connections share the platform handler.
 * The class is open, so subclasses can override newConnection.
 */
package alternativa.client.service.transport.impl

import alternativa.client.network.CommandHandler
import alternativa.client.network.connection.NioSocketConnection
import alternativa.client.network.connection.ProtectionContext
import alternativa.client.service.transport.ConnectionFactory
import alternativa.protocol.ICodec

import platform.client.android.handler.PlatformHandler

open class ConnectionFactoryImpl(
    private val host: String,
    private val port: Int,
    private val handler: PlatformHandler
) : ConnectionFactory {


    override fun newConnection(
        codec: ICodec,
        protectionContext: ProtectionContext,
        commandHandler: CommandHandler
    ): NioSocketConnection {
        return NioSocketConnection(host, port, codec, protectionContext, commandHandler, handler)
    }

}
