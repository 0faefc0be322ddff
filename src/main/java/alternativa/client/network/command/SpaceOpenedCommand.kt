package alternativa.client.network.command

import alternativa.protocol.ByteBufferWrapper

/**
 * Ties a new space connection to the control session: the session hash and the space id.
 */
class SpaceOpenedCommand(val spaceId: Long, val hash: ByteBufferWrapper) : IConnectionInitCommand {
    override fun toString(): String = "[SpaceOpenedCommand spaceId=$spaceId]"
}
