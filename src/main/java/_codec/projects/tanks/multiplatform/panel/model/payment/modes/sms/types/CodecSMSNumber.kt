/*
 * Serializes SMSNumber as one String field, number, and delegates the bytes to the String codec
 * that init fetches from the protocol.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.sms.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSNumber

class CodecSMSNumber : ICodec {

    private lateinit var codec_number: ICodec

    override fun init(protocol: IProtocol) {
        // The false flag requests the non-optional String codec.
        codec_number = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SMSNumber()

        // Because codec_number is lateinit, calling decode before init throws
        // UninitializedPropertyAccessException.
        cc.number = codec_number.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SMSNumber

        codec_number.encode(protocolBuffer, cc.number)
    }
}
