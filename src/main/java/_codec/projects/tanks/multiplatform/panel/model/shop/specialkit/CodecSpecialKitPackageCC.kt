/*
 * Serializes a SpecialKitPackageCC as five raw ints, then a list of ShopKitText entries, then a
 * withAdditionalItem flag. Only the list and the flag go through codecs looked up in init. The
 * ints go straight to the buffer in the order crystalsAmount, everySupplyAmount, goldAmount,
 * itemsCount, premiumDurationInDays. Reordering those five on only one side silently exchanges
 * values rather than failing, because every int looks the same on the wire.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.specialkit

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.specialkit.ShopKitText
import projects.tanks.multiplatform.panel.model.shop.specialkit.SpecialKitPackageCC

class CodecSpecialKitPackageCC : ICodec {

    private lateinit var codec_texts: ICodec
    private lateinit var codec_withAdditionalItem: ICodec

    override fun init(protocol: IProtocol) {
        // Each element of texts is handled by the ShopKitText codec, so every entry adds one
        // string to the encoding.
        codec_texts = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ShopKitText::class, false), false))
        codec_withAdditionalItem = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SpecialKitPackageCC()

        cc.crystalsAmount = protocolBuffer.buffer.readInt()
        cc.everySupplyAmount = protocolBuffer.buffer.readInt()
        cc.goldAmount = protocolBuffer.buffer.readInt()
        cc.itemsCount = protocolBuffer.buffer.readInt()
        // premiumDurationInDays is taken as read; zero passes through like any other value.
        cc.premiumDurationInDays = protocolBuffer.buffer.readInt()
        // Because of erasure this List cast is unchecked, so element types are not verified here.
        cc.texts = codec_texts.decode(protocolBuffer) as List<ShopKitText>
        cc.withAdditionalItem = codec_withAdditionalItem.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SpecialKitPackageCC

        protocolBuffer.buffer.writeInt(cc.crystalsAmount)
        protocolBuffer.buffer.writeInt(cc.everySupplyAmount)
        protocolBuffer.buffer.writeInt(cc.goldAmount)
        protocolBuffer.buffer.writeInt(cc.itemsCount)
        protocolBuffer.buffer.writeInt(cc.premiumDurationInDays)
        codec_texts.encode(protocolBuffer, cc.texts)
        codec_withAdditionalItem.encode(protocolBuffer, cc.withAdditionalItem)
    }
}
