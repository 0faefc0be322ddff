/*
 * Maps BonusesType to an Int code and back. decode reads an Int and matches it against a fixed
 * table, and encode writes the enum's ordinal.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonus

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

class CodecBonusesType : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Codes 0 to 4 are accepted, and any other code, such as 5 or -1, throws. A round trip
        // holds only while the ordinals of NITRO through GOLD equal these codes.
        return when (code) {
            0 -> BonusesType.NITRO
            1 -> BonusesType.FIRST_AID
            2 -> BonusesType.ARMOR_UP
            3 -> BonusesType.DAMAGE_UP
            4 -> BonusesType.GOLD
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as BonusesType).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
