/*
 * Reads and writes ShopAbonementBonusTypeEnum as an int: encode writes the ordinal, and decode
 * maps 0 to BONUS and 1 to DISCOUNT.
 */
package _codec.projects.tanks.multiplatform.commons.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.types.ShopAbonementBonusTypeEnum

class CodecShopAbonementBonusTypeEnum : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Any other value, such as 2 or -1, throws. A constant added to the enum cannot be decoded
        // until it also gets a branch here.
        return when (val ordinal = protocolBuffer.buffer.readInt()) {
        0 -> ShopAbonementBonusTypeEnum.BONUS
        1 -> ShopAbonementBonusTypeEnum.DISCOUNT
        else -> throw Exception("Enum item not found for code $ordinal")
    }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, any: Any?) {
        if (any == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val ordinal = (any as ShopAbonementBonusTypeEnum).ordinal
        protocolBuffer.buffer.writeInt(ordinal)
    }
}
