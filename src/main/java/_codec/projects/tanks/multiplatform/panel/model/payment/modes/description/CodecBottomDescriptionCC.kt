/*
 * Serializes a BottomDescriptionCC as an optional description string followed by a list of image
 * resources, both through sub-codecs obtained in init.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.description

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.payment.modes.description.BottomDescriptionCC

class CodecBottomDescriptionCC : ICodec {

    private lateinit var codec_description: ICodec
    private lateinit var codec_images: ICodec

    override fun init(protocol: IProtocol) {
        // description is fetched with true and decoded as String?, while the images list and its
        // elements are fetched with false.
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_images = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ImageResource::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BottomDescriptionCC()

        // description is read before images, mirroring encode.
        cc.description = codec_description.decode(protocolBuffer) as String?
        cc.images = codec_images.decode(protocolBuffer) as List<ImageResource>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BottomDescriptionCC

        codec_description.encode(protocolBuffer, cc.description)
        // The list is handed whole to the list codec, which handles each ImageResource with the
        // element codec.
        codec_images.encode(protocolBuffer, cc.images)
    }
}
