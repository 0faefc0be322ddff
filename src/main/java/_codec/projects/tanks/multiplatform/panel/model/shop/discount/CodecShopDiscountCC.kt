/*
 * Serializes a ShopDiscountCC as a raw int for discountInPercent, followed by enabled, which goes
 * through the Boolean codec obtained in init.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.discount

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.discount.ShopDiscountCC

class CodecShopDiscountCC : ICodec {
    private lateinit var codec_enabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShopDiscountCC()
        // The int must come first on both sides: encode writes it before the Boolean, so reading
        // enabled first would misread the stream.
        cc.discountInPercent = protocolBuffer.buffer.readInt()
        cc.enabled = codec_enabled.decode(protocolBuffer) as Boolean
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is rejected with an Exception instead of being written.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        var cc = obj as ShopDiscountCC
        protocolBuffer.buffer.writeInt(cc.discountInPercent)
        codec_enabled.encode(protocolBuffer, cc.enabled)
    }
}
