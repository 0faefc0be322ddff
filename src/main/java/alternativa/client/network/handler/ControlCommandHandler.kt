/*
 * Connects control-channel connection events to the two supplied callbacks and runs incoming
 * control commands against a ControlChannelContext that holds the protocol. The open callback runs
 * from whichever of onConnectionOpen or setConnection comes second. The lock on this guards the
 * connection field and the flag, so neither path misses the other.
 */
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
     * Set by setConnection once the connection object exists; the connection may already have
     * reported it is open by then, and the open handler then runs when it is set.
     */
    private var connection: Connection? = null
    private var openedBeforeConnectionSet = false

    init {
        channelContext.setSpaceProtocol(protocol)
    }

    override fun onConnectionOpen() {
        // When no connection is set yet, the flag is recorded and the return inside run leaves
        // onConnectionOpen entirely, so setConnection runs the callback later.
        val connection = synchronized(this) {
            connection ?: run {
                openedBeforeConnectionSet = true
                return
            }
        }
        onOpenHandler(connection)
    }

    override fun onConnectionClose() {
        try {
            spaceRegistry.closeAllSpaces()
        } finally {
            onCloseHandler(this)
        }
    }

    override fun executeCommand(command: Any) {
        (command as IServerControlCommand).execute(channelContext)
    }

    fun setConnection(connection: Connection) {
        val opened = synchronized(this) {
            this.connection = connection
            openedBeforeConnectionSet
        }
        // The callback is called outside the lock, so it does not run while this handler is
        // locked.
        if (opened) onOpenHandler(connection)
    }
}
