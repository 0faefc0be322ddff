/*
 * Converts a BonusImageCC to and from a ProtocolBuffer. Its single image field is carried by an
 * ImageResource codec that init obtains from the protocol, so init has to run before decode or
 * encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.bonus.showing.image

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.bonus.showing.image.BonusImageCC

class CodecBonusImageCC : ICodec {

    private lateinit var codec_image: ICodec

    override fun init(protocol: IProtocol) {
        codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusImageCC()

        // The image codec was requested with the flag false, so decode casts to a non-null
        // ImageResource, and a null result would make this cast throw.
        cc.image = codec_image.decode(protocolBuffer) as ImageResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusImageCC

        codec_image.encode(protocolBuffer, cc.image)
    }
}
