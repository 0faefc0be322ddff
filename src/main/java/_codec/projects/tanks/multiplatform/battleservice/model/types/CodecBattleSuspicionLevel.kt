/*
 * Maps BattleSuspicionLevel to an int code and back, with no state and an empty init.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battleservice.model.types.BattleSuspicionLevel

class CodecBattleSuspicionLevel : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // NONE, LOW and HIGH are codes 0, 1 and 2; an unknown code such as 3 throws instead of
        // falling back to a default.
        return when (code) {
            0 -> BattleSuspicionLevel.NONE
            1 -> BattleSuspicionLevel.LOW
            2 -> BattleSuspicionLevel.HIGH
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Encode writes the ordinal, so its codes match decode only while the constants stay
        // declared in the order NONE, LOW, HIGH.
        val code = (obj as BattleSuspicionLevel).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
