/*
 * Translates PersonalMessageReceiveMode to an int on the wire and back; there are no sub-codecs,
 * so init does nothing.
 */
package _codec.projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver.PersonalMessageReceiveMode

class CodecPersonalMessageReceiveMode : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // 0 is ALL, 1 is FRIENDS_ONLY and 2 is NOBODY; any other int throws, with the code in the
        // message.
        return when (code) {
            0 -> PersonalMessageReceiveMode.ALL
            1 -> PersonalMessageReceiveMode.FRIENDS_ONLY
            2 -> PersonalMessageReceiveMode.NOBODY
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Encode writes the ordinal, which matches these codes only while the enum keeps this
        // declaration order.
        val code = (obj as PersonalMessageReceiveMode).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
