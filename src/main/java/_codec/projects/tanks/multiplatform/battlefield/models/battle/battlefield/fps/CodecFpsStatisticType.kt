/*
 * Maps FpsStatisticType to and from a single int on the buffer. It needs no nested codecs, so init
 * is empty. Decoding code 0 gives HARDWARE_BASELINE; any other code, for example 3, throws "Enum
 * item not found for code 3".
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.fps

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.fps.FpsStatisticType

class CodecFpsStatisticType : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        return when (code) {
            0 -> FpsStatisticType.HARDWARE_BASELINE
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // encode writes the enum constant's ordinal as the code.
        val code = (obj as FpsStatisticType).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
