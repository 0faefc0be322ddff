/*
 * Converts ChangeIdNumberResult to an int code and back: 0 is OK, 1 ID_IS_ALREADY_CORRECT, 2
 * ID_IS_INCORRECT and 3 NAME_IS_INCORRECT. encode writes the ordinal, so these codes stay
 * consistent only while the enum keeps this declaration order.
 */
package _codec.projects.tanks.multiplatform.entrance.model.users.antiaddiction

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.entrance.model.users.antiaddiction.ChangeIdNumberResult

class CodecChangeIdNumberResult : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any other code throws rather than mapping to a default result.
        return when (code) {
            0 -> ChangeIdNumberResult.OK
            1 -> ChangeIdNumberResult.ID_IS_ALREADY_CORRECT
            2 -> ChangeIdNumberResult.ID_IS_INCORRECT
            3 -> ChangeIdNumberResult.NAME_IS_INCORRECT
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as ChangeIdNumberResult).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
