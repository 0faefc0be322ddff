/*
 * Encodes and decodes an EmailRequiredCC, whose only field, emailRequired, passes through the
 * Boolean codec that init looks up with a false second argument.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.emailrequired

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.emailrequired.EmailRequiredCC

class CodecEmailRequiredCC : ICodec {
    private lateinit var codec_emailRequired: ICodec

    override fun init(protocol: IProtocol) {
        codec_emailRequired = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = EmailRequiredCC()
        // The result is cast to non-null Boolean, so a null or non-Boolean value from the codec
        // throws here.
        cc.emailRequired = codec_emailRequired.decode(protocolBuffer) as Boolean
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            // encode has no way to write a missing object.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        var cc = obj as EmailRequiredCC
        codec_emailRequired.encode(protocolBuffer, cc.emailRequired)
    }
}
