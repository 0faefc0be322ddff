/*
 * Converts Achievement enum values to and from a single 32-bit integer in the protocol buffer; no
 * nested codecs are needed, so init does nothing.
 */
package _codec.projects.tanks.multiplatform.achievements.model

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.achievements.model.Achievement

class CodecAchievement : ICodec {
    override fun init(protocol: IProtocol) {
        
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code: Int = protocolBuffer.buffer.readInt()
        // Any code other than 0, 1 or 2, such as 3, falls through to the exception below.
        when (code) {
            0 -> return Achievement.FIRST_PURCHASE
            1 -> return Achievement.FIGHT_FIRST_BATTLE
            2 -> return Achievement.FIRST_REFERRAL
        }
        throw Exception("Enum item not found for code $code")
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        // The result round-trips only while each ordinal equals the code that decode maps back to
        // it.
        val ordinal: Int = (obj as Achievement).ordinal
        protocolBuffer.buffer.writeInt(ordinal)
    }
}
