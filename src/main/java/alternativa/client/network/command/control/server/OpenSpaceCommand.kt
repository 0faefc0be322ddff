/*
 * Handles the server's order to open a space. It builds a Space for the received id using the hash
 * and the space protocol already stored in the control channel context, which a hash response
 * sets. It chooses the space's protection from the context flag and registers the space in the
 * shared space registry.
 */
package alternativa.client.network.command.control.server

import alternativa.ServiceDelegate
import alternativa.client.network.ControlChannelContext
import alternativa.client.network.command.ControlCommand
import alternativa.client.network.command.IServerControlCommand
import alternativa.client.network.connection.ProtectionContext
import alternativa.client.network.connection.protection.PrimitiveProtectionContext
import alternativa.client.network.connection.protection.XorBasedProtectionContext
import alternativa.client.registry.SpaceRegistry
import alternativa.client.type.impl.Space

open class OpenSpaceCommand(private val spaceId: Long) : ControlCommand(
    ControlCommand.SV_OPEN_SPACE,
    "Open space"
), IServerControlCommand {

    companion object {
        val spaceRegistry: SpaceRegistry by ServiceDelegate(SpaceRegistry::class, null)
    }

    override fun execute(context: ControlChannelContext) {
        // With protection on, a new XOR-based context is built from both the channel hash and this
        // space id. With protection off, the shared primitive instance is used.
        val spaceProtection: ProtectionContext = if(context.channelProtectionEnabled) {
            XorBasedProtectionContext(context.hash, spaceId)
        } else {
            PrimitiveProtectionContext.INSTANCE
        }
        // The trailing lambda removes the space from the registry; the Space decides when to call
        // it.
        val space = Space(spaceId, context.spaceProtocol, spaceProtection, context.hash) {
            spaceRegistry.removeSpace(it)
        }
        spaceRegistry.addSpace(space)
    }

    override fun toString(): String = "[OpenSpaceCommand spaceId=$spaceId]"
}
