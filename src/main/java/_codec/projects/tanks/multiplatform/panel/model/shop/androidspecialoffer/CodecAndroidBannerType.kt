/*
 * Maps AndroidBannerType to and from a single int code. decode uses a fixed table of five codes,
 * and encode writes the constant's ordinal. No sub-codecs are needed, so init does nothing.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType

class CodecAndroidBannerType : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any code outside 0 to 4, for example 5 or -1, throws instead of falling back to a
        // default constant.
        return when (code) {
            0 -> AndroidBannerType.BEGINNER_QUEST
            1 -> AndroidBannerType.BATTLE_PASS
            2 -> AndroidBannerType.BEGINNER_STARTER_PACK
            3 -> AndroidBannerType.PREMIUM_SPECIAL_OFFER
            4 -> AndroidBannerType.MEDIUM_TIME_PACK
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Round trips hold only while each constant's ordinal equals its code in decode's table.
        // For example, BATTLE_PASS must stay the second constant so that it writes 1; reordering
        // or inserting constants breaks this.
        val code = (obj as AndroidBannerType).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
