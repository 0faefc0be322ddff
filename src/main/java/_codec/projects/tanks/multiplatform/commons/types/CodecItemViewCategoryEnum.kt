/*
 * Converts ItemViewCategoryEnum values to and from a single int on the protocol buffer. encode
 * writes the constant's Kotlin ordinal, and decode maps the int back through a fixed table. A
 * round trip gives the same constant only while the enum's declaration order matches that table.
 */
package _codec.projects.tanks.multiplatform.commons.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

class CodecItemViewCategoryEnum : ICodec {
    /**
     * This codec uses no nested codecs, so it looks nothing up from the protocol.
     */
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Any int outside 0 to 9 throws with the code in the message instead of returning a
        // default.
        return when (val ordinal = protocolBuffer.buffer.readInt()) {
        0 -> ItemViewCategoryEnum.WEAPON
        1 -> ItemViewCategoryEnum.ARMOR
        2 -> ItemViewCategoryEnum.PAINT
        3 -> ItemViewCategoryEnum.INVENTORY
        4 -> ItemViewCategoryEnum.KIT
        5 -> ItemViewCategoryEnum.SPECIAL
        6 -> ItemViewCategoryEnum.GIVEN_PRESENTS
        7 -> ItemViewCategoryEnum.RESISTANCE
        8 -> ItemViewCategoryEnum.DRONE
        9 -> ItemViewCategoryEnum.INVISIBLE
        else -> throw Exception("Enum item not found for code $ordinal")
    }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, any: Any?) {
        if (any == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val ordinal = (any as ItemViewCategoryEnum).ordinal
        protocolBuffer.buffer.writeInt(ordinal)
    }
}
