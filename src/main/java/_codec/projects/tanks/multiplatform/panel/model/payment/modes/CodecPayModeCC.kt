/*
 * Converts a PayModeCC to and from the buffer in the order customManualDescription, description,
 * image, name, order. The four object fields use sub-codecs from init, and order is a raw int at
 * the end.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.payment.modes.PayModeCC

class CodecPayModeCC : ICodec {

    private lateinit var codec_customManualDescription: ICodec
    private lateinit var codec_description: ICodec
    private lateinit var codec_image: ICodec
    private lateinit var codec_name: ICodec

    override fun init(protocol: IProtocol) {
        // customManualDescription and image are fetched with true and decoded into nullable types,
        // while description and name are fetched with false and cast to non-null.
        codec_customManualDescription = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PayModeCC()

        cc.customManualDescription = codec_customManualDescription.decode(protocolBuffer) as String?
        cc.description = codec_description.decode(protocolBuffer) as String
        cc.image = codec_image.decode(protocolBuffer) as ImageResource?
        cc.name = codec_name.decode(protocolBuffer) as String
        // order is read last, after name, matching the final writeInt in encode.
        cc.order = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PayModeCC

        // Nullable fields are passed straight to codecs fetched with true, so a pay mode without
        // an image or a custom description is still handed on for encoding.
        codec_customManualDescription.encode(protocolBuffer, cc.customManualDescription)
        codec_description.encode(protocolBuffer, cc.description)
        codec_image.encode(protocolBuffer, cc.image)
        codec_name.encode(protocolBuffer, cc.name)
        protocolBuffer.buffer.writeInt(cc.order)
    }
}
