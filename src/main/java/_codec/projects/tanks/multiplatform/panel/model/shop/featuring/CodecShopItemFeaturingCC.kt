/*
 * Serializes a ShopItemFeaturingCC as two Boolean flags through codecs from init, then a raw int
 * position. decode and encode keep the same order: hiddenInOriginalCategory,
 * locatedInFeaturingCategory, position.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.featuring

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.featuring.ShopItemFeaturingCC

class CodecShopItemFeaturingCC : ICodec {

    private lateinit var codec_hiddenInOriginalCategory: ICodec
    private lateinit var codec_locatedInFeaturingCategory: ICodec

    override fun init(protocol: IProtocol) {
        // Both flags use non-optional Boolean codecs, so each flag is always present on the wire.
        codec_hiddenInOriginalCategory = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_locatedInFeaturingCategory = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShopItemFeaturingCC()

        cc.hiddenInOriginalCategory = codec_hiddenInOriginalCategory.decode(protocolBuffer) as Boolean
        cc.locatedInFeaturingCategory = codec_locatedInFeaturingCategory.decode(protocolBuffer) as Boolean
        // position is read after both flags, so its int starts wherever the Boolean codec stops
        // reading. Any change to how that codec sizes its output moves this value.
        cc.position = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShopItemFeaturingCC

        codec_hiddenInOriginalCategory.encode(protocolBuffer, cc.hiddenInOriginalCategory)
        codec_locatedInFeaturingCategory.encode(protocolBuffer, cc.locatedInFeaturingCategory)
        protocolBuffer.buffer.writeInt(cc.position)
    }
}
