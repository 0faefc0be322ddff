/*
 * Converts an IsisState to and from a ProtocolBuffer as a single int. decode maps 0, 1 and 2 to
 * IDLE, HEALING and DAMAGING and throws on any other code, for example "Enum item not found for
 * code 3". encode writes the enum's ordinal.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisState

class CodecIsisState : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        return when (code) {
            0 -> IsisState.IDLE
            1 -> IsisState.HEALING
            2 -> IsisState.DAMAGING
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // The ordinal depends on the declaration order in IsisState, so values round-trip only
        // while IDLE, HEALING and DAMAGING are declared in that order.
        val code = (obj as IsisState).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
