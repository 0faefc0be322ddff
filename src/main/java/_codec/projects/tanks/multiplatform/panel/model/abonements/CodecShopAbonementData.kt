/*
 * Converts a ShopAbonementData to and from a protocol buffer as a ShopAbonementBonusTypeEnum, a
 * Long remainingTime and a ShopCategoryEnum, in that order. All three fields go through codecs
 * that init fetches. The two enums use EnumCodecInfo and the Long uses TypeCodecInfo, so this
 * class reads nothing from the buffer directly. Decode and encode walk the fields in the same
 * sequence.
 */
package _codec.projects.tanks.multiplatform.panel.model.abonements

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.commons.types.ShopAbonementBonusTypeEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.panel.model.abonements.ShopAbonementData

class CodecShopAbonementData : ICodec {

    private lateinit var codec_bonusType: ICodec
    private lateinit var codec_remainingTime: ICodec
    private lateinit var codec_shopCategory: ICodec

    override fun init(protocol: IProtocol) {
        codec_bonusType = protocol.getCodec(EnumCodecInfo(ShopAbonementBonusTypeEnum::class, false))
        codec_remainingTime = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_shopCategory = protocol.getCodec(EnumCodecInfo(ShopCategoryEnum::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShopAbonementData()

        cc.bonusType = codec_bonusType.decode(protocolBuffer) as ShopAbonementBonusTypeEnum
        // The Long sits between the two enums. Because each codec decides its own width,
        // misplacing the Long would shift how both enums are read.
        cc.remainingTime = codec_remainingTime.decode(protocolBuffer) as Long
        cc.shopCategory = codec_shopCategory.decode(protocolBuffer) as ShopCategoryEnum

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShopAbonementData

        codec_bonusType.encode(protocolBuffer, cc.bonusType)
        codec_remainingTime.encode(protocolBuffer, cc.remainingTime)
        codec_shopCategory.encode(protocolBuffer, cc.shopCategory)
    }
}
