package alternativa.client.network.handler

import alternativa.ServiceDelegate
import alternativa.client.network.CommandHandler
import alternativa.client.network.ControlChannelContext
import alternativa.client.network.command.IServerControlCommand
import alternativa.client.network.connection.Connection
import alternativa.client.registry.SpaceRegistry
import alternativa.protocol.IProtocol

class ControlCommandHandler(
    private val onOpenHandler: (connection: Connection) -> Unit,
    private val onCloseHandler: (ControlCommandHandler) -> Unit
) : CommandHandler {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private val spaceRegistry: SpaceRegistry by ServiceDelegate(SpaceRegistry::class)
    private val channelContext = ControlChannelContext()

    /**
     * setConnection must be called before the connection opens, since onConnectionOpen reads this
     * lateinit field.
     */
    private lateinit var connection: Connection

    init {
        channelContext.setSpaceProtocol(protocol)
    }

    override fun onConnectionOpen() {
        onOpenHandler(connection)
    }

    override fun onConnectionClose() {
        // The close callback runs even if closing the spaces throws, so the owner is always told.
        try {
            spaceRegistry.closeAllSpaces()
        } finally {
            onCloseHandler(this)
        }
    }

    /**
     * Any command that is not an IServerControlCommand fails here with a cast exception.
     */
    override fun executeCommand(command: Any) {
        (command as IServerControlCommand).execute(channelContext)
    }

    fun setConnection(connection: Connection) {
        this.connection = connection
    }
}
