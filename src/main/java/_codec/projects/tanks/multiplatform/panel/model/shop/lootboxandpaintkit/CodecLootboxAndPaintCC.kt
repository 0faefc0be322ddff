/*
 * Serializes a LootboxAndPaintCC as six values that interleave image resources and raw ints:
 * button, buttonOver, crystalCount, lootBoxPreview, lootboxCount, paintPreview. The four image
 * codecs come from init. Three are required, and paintPreview is looked up with the optional flag,
 * so it is the only field that may be null. decode and encode must keep this exact interleaving,
 * because the ints carry no field markers.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit.LootboxAndPaintCC

class CodecLootboxAndPaintCC : ICodec {

    private lateinit var codec_button: ICodec
    private lateinit var codec_buttonOver: ICodec
    private lateinit var codec_lootBoxPreview: ICodec
    private lateinit var codec_paintPreview: ICodec

    override fun init(protocol: IProtocol) {
        codec_button = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_buttonOver = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_lootBoxPreview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        // true here goes with the nullable ImageResource? cast in decode, while the other three
        // lookups use false and non-null casts.
        codec_paintPreview = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = LootboxAndPaintCC()

        cc.button = codec_button.decode(protocolBuffer) as ImageResource
        cc.buttonOver = codec_buttonOver.decode(protocolBuffer) as ImageResource
        // crystalCount sits between buttonOver and lootBoxPreview, so each int read must stay in
        // exactly this slot.
        cc.crystalCount = protocolBuffer.buffer.readInt()
        cc.lootBoxPreview = codec_lootBoxPreview.decode(protocolBuffer) as ImageResource
        cc.lootboxCount = protocolBuffer.buffer.readInt()
        // Casting to ImageResource? lets a missing preview decode as null instead of throwing.
        cc.paintPreview = codec_paintPreview.decode(protocolBuffer) as ImageResource?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as LootboxAndPaintCC

        codec_button.encode(protocolBuffer, cc.button)
        codec_buttonOver.encode(protocolBuffer, cc.buttonOver)
        protocolBuffer.buffer.writeInt(cc.crystalCount)
        codec_lootBoxPreview.encode(protocolBuffer, cc.lootBoxPreview)
        protocolBuffer.buffer.writeInt(cc.lootboxCount)
        // cc.paintPreview may be null here and is handed to the optional codec. The null check
        // above covers only the whole object.
        codec_paintPreview.encode(protocolBuffer, cc.paintPreview)
    }
}
