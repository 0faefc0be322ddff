/*
 * Converts a PaymentCC to and from a ProtocolBuffer entirely through codecs obtained from the
 * protocol in init: a ShopCategoryEnum, a Boolean, a String, then three lists of IGameObject.
 * Unlike the quest codecs, it never touches the raw buffer directly, so the byte layout of each
 * value is set by those nested codecs. Decode and encode walk the six properties in the same
 * order, which is alphabetical by property name.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.panel.model.payment.PaymentCC

class CodecPaymentCC() : ICodec {
    private lateinit var codec_currentCategoryType: ICodec

    private lateinit var codec_hideLinks: ICodec

    private lateinit var codec_manualDescription: ICodec

    private lateinit var codec_payModes: ICodec

    private lateinit var codec_shopCategories: ICodec

    private lateinit var codec_shopItems: ICodec

    override fun init(protocol: IProtocol) {
        codec_currentCategoryType = protocol.getCodec(EnumCodecInfo(ShopCategoryEnum::class, false))
        codec_hideLinks = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_manualDescription = protocol.getCodec(TypeCodecInfo(String::class, false))
        // The three lists use the same description, a list of IGameObject, so nothing in their
        // encoding tells them apart; only their position in the order does.
        codec_payModes = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
        codec_shopCategories = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
        codec_shopItems = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
    }

    /**
     * The List<IGameObject> casts are unchecked, so a wrong element type would surface only when
     * an element is used.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): PaymentCC = PaymentCC().apply {
        currentCategoryType = codec_currentCategoryType.decode(protocolBuffer) as ShopCategoryEnum
        hideLinks = codec_hideLinks.decode(protocolBuffer) as Boolean
        manualDescription = codec_manualDescription.decode(protocolBuffer) as String
        payModes = codec_payModes.decode(protocolBuffer) as List<IGameObject>
        shopCategories = codec_shopCategories.decode(protocolBuffer) as List<IGameObject>
        shopItems = codec_shopItems.decode(protocolBuffer) as List<IGameObject>
    }

    /**
     * A null obj throws before anything is written. If a nested codec fails partway through, the
     * earlier properties have already been written to the buffer.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        (obj as PaymentCC).apply {
            codec_currentCategoryType.encode(protocolBuffer, currentCategoryType)
            codec_hideLinks.encode(protocolBuffer, hideLinks)
            codec_manualDescription.encode(protocolBuffer, manualDescription)
            codec_payModes.encode(protocolBuffer, payModes)
            codec_shopCategories.encode(protocolBuffer, shopCategories)
            codec_shopItems.encode(protocolBuffer, shopItems)
        }
    }
}
