/*
 * Serializes a SingleItemKitViewCC as four ImageResource values: brandIcon, button, buttonOver and
 * preview. brandIcon and preview use codecs looked up as optional and are decoded as
 * ImageResource?, so either may be null. button and buttonOver are required. All four codecs are
 * set in init, which must run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem.SingleItemKitViewCC

class CodecSingleItemKitViewCC : ICodec {

    private lateinit var codec_brandIcon: ICodec
    private lateinit var codec_button: ICodec
    private lateinit var codec_buttonOver: ICodec
    private lateinit var codec_preview: ICodec

    override fun init(protocol: IProtocol) {
        // The true flag on brandIcon and preview goes with their nullable casts in decode. Keep
        // each field's flag and the nullability of its cast in step when changing either one.
        codec_brandIcon = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_button = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_buttonOver = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SingleItemKitViewCC()

        cc.brandIcon = codec_brandIcon.decode(protocolBuffer) as ImageResource?
        cc.button = codec_button.decode(protocolBuffer) as ImageResource
        cc.buttonOver = codec_buttonOver.decode(protocolBuffer) as ImageResource
        cc.preview = codec_preview.decode(protocolBuffer) as ImageResource?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SingleItemKitViewCC

        // brandIcon and preview may be null here and go to the optional codecs, whereas button and
        // buttonOver go to codecs looked up as non-optional.
        codec_brandIcon.encode(protocolBuffer, cc.brandIcon)
        codec_button.encode(protocolBuffer, cc.button)
        codec_buttonOver.encode(protocolBuffer, cc.buttonOver)
        codec_preview.encode(protocolBuffer, cc.preview)
    }
}
