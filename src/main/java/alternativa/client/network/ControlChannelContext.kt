package alternativa.client.network

import alternativa.protocol.ByteBufferWrapper
import alternativa.protocol.IProtocol

/**
 * State of the control channel: the session hash and protection flag from the hash response, and the
 * protocol the spaces it opens use.
 */
class ControlChannelContext {
    lateinit var hash: ByteBufferWrapper
    var channelProtectionEnabled: Boolean = false

    private lateinit var protocol: IProtocol

    val spaceProtocol: IProtocol
        get() = protocol

    fun setSpaceProtocol(protocol: IProtocol) {
        this.protocol = protocol
    }
}
