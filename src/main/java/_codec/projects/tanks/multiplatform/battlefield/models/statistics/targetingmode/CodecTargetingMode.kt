/*
 * Converts TargetingMode to and from an int code. decode accepts only 0 and 1 and throws on any
 * other code.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.statistics.targetingmode

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.statistics.targetingmode.TargetingMode

class CodecTargetingMode : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        return when (code) {
            0 -> TargetingMode.MANUAL
            1 -> TargetingMode.AUTO
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // The round trip holds only while MANUAL's ordinal is 0 and AUTO's is 1: AUTO writes 1 and
        // reads back as AUTO. Reordering or adding enum entries would write codes that the decode
        // table reads differently or rejects.
        val code = (obj as TargetingMode).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
