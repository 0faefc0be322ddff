/*
 * Converts a DescriptionModelCC to and from the buffer as two strings, description then name. Each
 * string has its own codec, fetched from the protocol in init. Both codecs are requested with the
 * same TypeCodecInfo, and decode casts their results to String?, so either field may come back
 * null.
 */
package _codec.platform.multiplatform.models.commons.description

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import platform.multiplatform.models.commons.description.DescriptionModelCC

class CodecDescriptionModelCC : ICodec {

    private lateinit var codec_description: ICodec
    private lateinit var codec_name: ICodec

    override fun init(protocol: IProtocol) {
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DescriptionModelCC()

        // The read order must match encode: description first, then name.
        cc.description = codec_description.decode(protocolBuffer) as String?
        cc.name = codec_name.decode(protocolBuffer) as String?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DescriptionModelCC

        codec_description.encode(protocolBuffer, cc.description)
        codec_name.encode(protocolBuffer, cc.name)
    }
}
