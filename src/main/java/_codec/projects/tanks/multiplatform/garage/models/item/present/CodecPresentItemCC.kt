/*
 * Converts a PresentItemCC to and from a protocol buffer by passing its one field, image, to the
 * codec the protocol supplies for ImageResource. init must run first to fetch that codec. decode
 * then builds a fresh object and fills in image, and encode writes image from the given object.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.present

import alternativa.protocol.ICodec
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource

import projects.tanks.multiplatform.garage.models.item.present.PresentItemCC

class CodecPresentItemCC : alternativa.protocol.ICodec {
    /**
     * Declared lateinit, so calling decode or encode before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_image: ICodec
    override fun init(protocol: alternativa.protocol.IProtocol) {
        codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    }

    override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer): Any {
        val newObj = PresentItemCC()
        newObj.image = codec_image.decode(protocolBuffer) as alternativa.resources.types.ImageResource
        return newObj
    }

    override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer, protocolObject: Any?) {
        if (protocolObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        } else {
            val realObject = protocolObject as PresentItemCC
            codec_image.encode(protocolBuffer, realObject.image)
        }
    }
}
