/*
 * Maps ConfirmEmailStatus to and from an int on the wire: 0 is OK_EXISTS, 1 is OK and 2 is ERROR.
 * These match the ordinals encode writes only if the enum is declared in that order.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.emailconfirm

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.entrance.model.entrance.emailconfirm.ConfirmEmailStatus

class CodecConfirmEmailStatus : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        return when (val ordinal = protocolBuffer.buffer.readInt()) {
        0 -> ConfirmEmailStatus.OK_EXISTS
        1 -> ConfirmEmailStatus.OK
        // Codes outside 0 to 2 throw with the code in the message instead of returning a default.
        2 -> ConfirmEmailStatus.ERROR
        else -> throw Exception("Enum item not found for code $ordinal")
    }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, any: Any?) {
        if (any == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val ordinal = (any as ConfirmEmailStatus).ordinal
        protocolBuffer.buffer.writeInt(ordinal)
    }
}
