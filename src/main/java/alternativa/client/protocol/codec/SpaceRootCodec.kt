/*
 * Encodes outgoing space commands. A SpaceOpenedCommand goes to its own codec. Any other
 * SpaceCommand is written as object id, method id and its pre-encoded argument bytes, and its
 * optional bits are appended to the outer buffer's map. Decoding parses nothing and hands back the
 * whole protocol buffer.
 */
package alternativa.client.protocol.codec

import alternativa.client.network.command.SpaceCommand
import alternativa.client.network.command.SpaceOpenedCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class SpaceRootCodec : ICodec {

    private lateinit var spaceOpenedCommandCodec : ICodec

    override fun init(protocol: IProtocol) {
        spaceOpenedCommandCodec = protocol.getCodec(SpaceOpenedCommand::class)
    }

    override fun encode(protocolBuffer : ProtocolBuffer, obj: Any?) {
        // The SpaceOpenedCommand branch is tested before SpaceCommand, so a SpaceOpenedCommand
        // that is also a SpaceCommand still uses its own codec.
        when (obj) {
            is SpaceOpenedCommand -> spaceOpenedCommandCodec.encode(protocolBuffer, obj)
            is SpaceCommand -> {
                protocolBuffer.buffer.writeInt64(obj.objectId)
                protocolBuffer.buffer.writeInt64(obj.methodId)
                protocolBuffer.buffer.writeBytes(obj.protocolBuffer.buffer)
                val optionalMap = obj.protocolBuffer.optionalMap
                // Only the bits from the inner map's current read position up to its size are
                // copied. The loop ends because each get advances readPosition.
                while (optionalMap.readPosition < optionalMap.size) {
                    val bitValue = optionalMap.get()
                    protocolBuffer.optionalMap.addBit(bitValue)
                }
            }
            else -> throw RuntimeException("Unknown space command $obj")
        }
    }

    override fun decode(protocolBuffer : ProtocolBuffer): Any {
        return protocolBuffer
    }

}
