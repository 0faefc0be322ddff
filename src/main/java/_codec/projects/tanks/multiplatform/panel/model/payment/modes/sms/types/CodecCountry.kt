/*
 * Serializes Country as its single String id, using the String codec that init looks up; init must
 * run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.sms.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.Country

class CodecCountry : ICodec {

    private lateinit var codec_id: ICodec

    override fun init(protocol: IProtocol) {
        codec_id = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = Country()

        cc.id = codec_id.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null input throws before any byte is written, so the buffer is left untouched.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as Country

        codec_id.encode(protocolBuffer, cc.id)
    }
}
