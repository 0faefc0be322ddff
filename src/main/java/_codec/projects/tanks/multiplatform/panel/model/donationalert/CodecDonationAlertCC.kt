/*
 * Serializes a DonationAlertCC as two localized images followed by a message string. Each field
 * has its own sub-codec fetched from the protocol in init, and decode and encode visit them in the
 * same order: imageWithEmail, imageWithoutEmail, message.
 */
package _codec.projects.tanks.multiplatform.panel.model.donationalert

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.LocalizedImageResource
import projects.tanks.multiplatform.panel.model.donationalert.DonationAlertCC

class CodecDonationAlertCC : ICodec {

    private lateinit var codec_imageWithEmail: ICodec
    private lateinit var codec_imageWithoutEmail: ICodec
    private lateinit var codec_message: ICodec

    override fun init(protocol: IProtocol) {
        // The two image fields share a type but get separate codec fields. All three lookups pass
        // false, so decode casts to non-null types.
        codec_imageWithEmail = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, false))
        codec_imageWithoutEmail = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, false))
        codec_message = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DonationAlertCC()

        cc.imageWithEmail = codec_imageWithEmail.decode(protocolBuffer) as LocalizedImageResource
        cc.imageWithoutEmail = codec_imageWithoutEmail.decode(protocolBuffer) as LocalizedImageResource
        cc.message = codec_message.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DonationAlertCC

        // The image with email must precede the one without, since both have the same type and
        // decode tells them apart only by position.
        codec_imageWithEmail.encode(protocolBuffer, cc.imageWithEmail)
        codec_imageWithoutEmail.encode(protocolBuffer, cc.imageWithoutEmail)
        codec_message.encode(protocolBuffer, cc.message)
    }
}
