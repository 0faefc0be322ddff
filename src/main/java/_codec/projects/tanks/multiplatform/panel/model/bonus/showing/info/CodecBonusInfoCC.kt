/*
 * Reads and writes a BonusInfoCC as three consecutive values, bottomText, image and topText, each
 * through its own sub-codec fetched in init. Decode and encode walk the fields in the same order,
 * and that order keeps the stream aligned: reordering only one side would shift every later read.
 */
package _codec.projects.tanks.multiplatform.panel.model.bonus.showing.info

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.LocalizedImageResource
import projects.tanks.multiplatform.panel.model.bonus.showing.info.BonusInfoCC

class CodecBonusInfoCC : ICodec {

    private lateinit var codec_bottomText: ICodec
    private lateinit var codec_image: ICodec
    private lateinit var codec_topText: ICodec

    override fun init(protocol: IProtocol) {
        // All three lookups pass true, and decode matches this with nullable casts, so any of the
        // texts or the image may be absent.
        codec_bottomText = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_image = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, true))
        codec_topText = protocol.getCodec(TypeCodecInfo(String::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusInfoCC()

        cc.bottomText = codec_bottomText.decode(protocolBuffer) as String?
        cc.image = codec_image.decode(protocolBuffer) as LocalizedImageResource?
        cc.topText = codec_topText.decode(protocolBuffer) as String?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusInfoCC

        // Nulls in the individual fields are passed on to the sub-codecs; only a null object as a
        // whole is rejected above.
        codec_bottomText.encode(protocolBuffer, cc.bottomText)
        codec_image.encode(protocolBuffer, cc.image)
        codec_topText.encode(protocolBuffer, cc.topText)
    }
}
