/*
 * Maps ChatAddressMode to int codes and back: decode turns 0, 1 and 2 into PUBLIC_TO_ALL,
 * PUBLIC_ADDRESSED and PRIVATE, and throws for any other int.
 */
package _codec.projects.tanks.multiplatform.chat.models.chat.chat

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode

class CodecChatAddressMode : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        return when (code) {
            0 -> ChatAddressMode.PUBLIC_TO_ALL
            1 -> ChatAddressMode.PUBLIC_ADDRESSED
            2 -> ChatAddressMode.PRIVATE
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // The ordinal written here must agree with the decode table, so the enum's declaration
        // order is part of the wire format.
        val code = (obj as ChatAddressMode).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
