package alternativa.client.network.command.control.server

import alternativa.client.network.ControlChannelContext
import alternativa.client.network.command.ControlCommand
import alternativa.client.network.command.IServerControlCommand
import alternativa.protocol.ByteBufferWrapper

/**
 * Passes the channel hash and the channel protection flag to the control channel context.
 */
open class HashResponseCommand(
    private var hash: ByteBufferWrapper,
    private var channelProtectionEnabled: Boolean
) : ControlCommand(
    ControlCommand.SV_HASH_RESPONSE,
    "Hash response"
), IServerControlCommand {

    override fun execute(context: ControlChannelContext) {
        context.hash = hash
        context.channelProtectionEnabled = channelProtectionEnabled
    }

}
