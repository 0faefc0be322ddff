/*
 * Fetches a server's XML config over HTTP and, if its status is NORMAL, replaces any existing
 * connection with a new control channel. doConnect removes the old services, registers a fresh
 * GameTypeRegistry and ConnectionFactory, notifies preparing listeners and opens the channel. On
 * open, the client type, language and device ID are sent. On close, the handler is compared with
 * manualClosingControlHandler to tell a requested close from an unexpected one.
 */
package alternativa.client.connection.server

import alternativa.client.network.command.control.client.HashRequestCommand
import alternativa.client.network.connection.Connection
import alternativa.client.network.connection.protection.PrimitiveProtectionContext
import alternativa.client.network.handler.ControlCommandHandler
import alternativa.client.protocol.codec.ControlRootCodec
import alternativa.client.registry.GameTypeRegistry
import alternativa.client.registry.SpaceRegistry
import alternativa.client.registry.impl.GameTypeRegistryImpl
import alternativa.client.service.transport.ConnectionFactory
import alternativa.client.service.transport.impl.ConnectionFactoryImpl
import alternativa.locale.TimeUnitService
import alternativa.osgi.OSGi
import android.content.Context
import android.provider.Settings
import java.io.IOException
import java.net.URL
import platform.client.android.handler.PlatformHandler

class ServerConnectorImpl(private val configURLTemplate: String, private val context: Context) : ServerConnector {

    private lateinit var controlCommandHandler: ControlCommandHandler
    /**
     * Set to the old handler just before a deliberate close, so that its close callback is not
     * treated as an error; it is cleared once that callback arrives.
     */
    private var manualClosingControlHandler: ControlCommandHandler? = null
    /**
     * Does nothing until setOnErrorDisconnectHandler is called.
     */
    private var onErrorCloseHandler: () -> Unit = {}

    private lateinit var controlChannelConnection: Connection

    override fun connect(server: Int): Boolean {
        return try {
            // For example, server 3 turns "s%server%" in the template into "s3".
            val configUrl = configURLTemplate.replace("%server%", server.toString())
            // The random query value makes each request URL different.
            val serverConfigUrl = URL(configUrl + "?rnd=" + Math.random())
            val config = serverConfigUrl.openStream().use { serverConfig ->
                ServerConfigParser(serverConfig).parse()
            }

            // Any status other than NORMAL returns false and leaves the current connection as it
            // is.
            when (config.status) {
                ServerStatus.NORMAL -> doConnect(config)
                else -> false
            }
        } catch (t: Throwable) {
            // Errors from fetching, parsing or connecting all end as false instead of propagating.
            false
        }
    }

    private fun doConnect(config: ServerConfig): Boolean {
        return try {
            val osgi = OSGi.instance
            // Runs before the registrations below, which replace the services it unregisters.
            disconnectFromCurrentServer(osgi)

            osgi.registerService(GameTypeRegistry::class, GameTypeRegistryImpl())

            val platformHandler: PlatformHandler = osgi.getService(PlatformHandler::class, "spaces")

            val connectionFactory = ConnectionFactoryImpl(config.host!!, config.port, platformHandler)
            osgi.registerService(ConnectionFactory::class, connectionFactory)
            // Listeners run only after the new GameTypeRegistry and ConnectionFactory are
            // registered.
            val listeners = osgi.getServices().mapNotNull { it as? ClientPreparingConnectToServerListener }
            listeners.forEach { it.onClientPreparingConnectToServer() }

            controlCommandHandler = ControlCommandHandler(::onOpenControlChannel, ::onCloseControlChannel)

            controlChannelConnection = connectionFactory.newConnection(
                    codec = ControlRootCodec(),
                    commandHandler = controlCommandHandler,
                    protectionContext = PrimitiveProtectionContext.INSTANCE
            )

            // The handler needs the connection that was built from it, so it is wired only after
            // newConnection returns.
            controlCommandHandler.setConnection(controlChannelConnection)

            true
        } catch (t: IOException) {
            t.printStackTrace()
            false
        }
    }

    private fun disconnectFromCurrentServer(osgi: OSGi) {

        // On the first connect there is nothing to tear down.
        if (!::controlChannelConnection.isInitialized) return

        // Must be set before close() so that onCloseControlChannel sees this handler as a
        // requested close.
        manualClosingControlHandler = controlCommandHandler
        controlChannelConnection.close()

        if (null != osgi.getServiceUnsafe(ConnectionFactory::class)) {
            osgi.unregisterService(ConnectionFactory::class)
        }

        val spaceRegistry = osgi.getServiceUnsafe(SpaceRegistry::class)
        spaceRegistry?.closeAllSpaces()

        if (null != osgi.getServiceUnsafe(GameTypeRegistry::class)) {
            osgi.unregisterService(GameTypeRegistry::class)
        }

    }

    override fun setOnErrorDisconnectHandler(handler: () -> Unit) {
        onErrorCloseHandler = handler
    }

    private fun onOpenControlChannel(connection: Connection) {
        // names and values are parallel lists: entry i of names is the key for entry i of values.
        var names = java.util.ArrayList<String>()
        var values = java.util.ArrayList<String>()
        names.add(ClientParamEnum.TYPE)
        values.add("ANDROID")
        names.add(ClientParamEnum.LANG)
        values.add(TimeUnitService.localeService.language.id())
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        names.add(ClientParamEnum.DEVICE_ID)
        values.add(id)
        var command = HashRequestCommand(names, values)
        connection.sendCommand(command)
    }

    private fun onCloseControlChannel(handler: ControlCommandHandler) {
        // Only the handler recorded for a deliberate close is ignored, and only once; any other
        // close calls the error handler.
        if (manualClosingControlHandler == handler) {
            manualClosingControlHandler = null
        } else {
            onErrorCloseHandler()
        }
    }

}
