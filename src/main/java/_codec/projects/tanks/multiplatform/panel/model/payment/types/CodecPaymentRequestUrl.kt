/*
 * Serializes PaymentRequestUrl as a Boolean getRequest flag, a String host and a list of
 * PaymentRequestVariable parameters, in that order. init fetches one codec per field, and decode
 * and encode call them in the same sequence so that the byte layout matches.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.PaymentRequestVariable
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class CodecPaymentRequestUrl : ICodec {

    private lateinit var codec_getRequest: ICodec
    private lateinit var codec_host: ICodec
    private lateinit var codec_parameters: ICodec

    override fun init(protocol: IProtocol) {
        codec_getRequest = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_host = protocol.getCodec(TypeCodecInfo(String::class, false))
        // The parameters codec is a list codec over PaymentRequestVariable with both flags false,
        // so neither the list nor its entries are requested as optional.
        codec_parameters = protocol.getCodec(ListCodecInfo(TypeCodecInfo(PaymentRequestVariable::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PaymentRequestUrl()

        cc.getRequest = codec_getRequest.decode(protocolBuffer) as Boolean
        cc.host = codec_host.decode(protocolBuffer) as kotlin.String
        // This generic cast is unchecked, because erasure leaves the element type unverified here.
        cc.parameters = codec_parameters.decode(protocolBuffer) as List<PaymentRequestVariable>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PaymentRequestUrl

        codec_getRequest.encode(protocolBuffer, cc.getRequest)
        codec_host.encode(protocolBuffer, cc.host)
        codec_parameters.encode(protocolBuffer, cc.parameters)
    }
}
