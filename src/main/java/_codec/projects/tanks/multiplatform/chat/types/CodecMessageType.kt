/*
 * Converts MessageType to and from an int code: decode maps USER to 0, SYSTEM to 1 and WARNING to
 * 2, and encode writes the ordinal.
 */
package _codec.projects.tanks.multiplatform.chat.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.chat.types.MessageType

class CodecMessageType : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any other code, for example 5, throws, so a new constant needs its own branch here.
        return when (code) {
            0 -> MessageType.USER
            1 -> MessageType.SYSTEM
            2 -> MessageType.WARNING
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Because encode is ordinal-based, reordering the enum's constants changes the codes
        // written without changing decode.
        val code = (obj as MessageType).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
