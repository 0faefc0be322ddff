/*
 * Serializes ShopCategoryEnum as one int per value. decode turns codes 0 through 7 into constants
 * with the table below and throws on anything else. encode writes the ordinal, which decodes to
 * the same constant only while the enum is declared in this order.
 */
package _codec.projects.tanks.multiplatform.commons.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

class CodecShopCategoryEnum : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        return when (val ordinal = protocolBuffer.buffer.readInt()) {
        0 -> ShopCategoryEnum.CRYSTALS
        1 -> ShopCategoryEnum.PREMIUM
        2 -> ShopCategoryEnum.GOLD_BOXES
        3 -> ShopCategoryEnum.PAINTS
        4 -> ShopCategoryEnum.KITS
        5 -> ShopCategoryEnum.OTHERS
        6 -> ShopCategoryEnum.LOOT_BOXES
        7 -> ShopCategoryEnum.NO_CATEGORY
        else -> throw Exception("Enum item not found for code $ordinal")
    }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, any: Any?) {
        // A null value is rejected here, and the message points to @ProtocolOptional for fields
        // that may be absent.
        if (any == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val ordinal = (any as ShopCategoryEnum).ordinal
        protocolBuffer.buffer.writeInt(ordinal)
    }
}
