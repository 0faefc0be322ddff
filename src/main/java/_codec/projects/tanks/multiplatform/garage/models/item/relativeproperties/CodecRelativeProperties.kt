/*
 * Converts RelativeProperties enum values to and from a single raw int code. Decode maps codes 0
 * to 9 through a fixed table, and encode writes the value's ordinal.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.relativeproperties

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperties

class CodecRelativeProperties : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any code outside 0 to 9, such as 10 or -1, ends in an exception. The table and the
        // ordinal in encode agree only while the enum's declaration order matches the table. For
        // example, SPEED decodes from 6, but it encodes to 6 only if it is the seventh constant
        // declared.
        return when (code) {
            0 -> RelativeProperties.BURST_DAMAGE
            1 -> RelativeProperties.DPS
            2 -> RelativeProperties.FIRE_RATE
            3 -> RelativeProperties.RANGE
            4 -> RelativeProperties.COMPLEXITY
            5 -> RelativeProperties.ARMOR
            6 -> RelativeProperties.SPEED
            7 -> RelativeProperties.HANDLING
            8 -> RelativeProperties.MASS
            9 -> RelativeProperties.SIZE
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as RelativeProperties).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
