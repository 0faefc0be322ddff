package alternativa.client.network.command

import alternativa.protocol.ProtocolBuffer

/**
 * A method call on an object of a space; commandData holds the encoded arguments, flipped for reading.
 */
class SpaceCommand(val objectId: Long, val methodId: Long, commandData: ProtocolBuffer) {
    val protocolBuffer: ProtocolBuffer = commandData

    companion object {
        /**
         * First byte of the first packet of a space connection (SpaceOpenedCommand); differs from
         * ControlCommand.CL_HASH_REQUEST, so the server tells a space connection from a control one.
         */
        const val PRODUCE_HASH: Byte = 0x7F
    }

    override fun toString(): String = "[SpaceCommand objectId=$objectId methodId=$methodId]"
}
