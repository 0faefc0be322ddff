/*
 * Serializes PaymentButtonCC as a Boolean flag followed by a PaymentRequestUrl, each through a
 * codec that init fetches. Decode and encode handle the fields in the same order, flag first.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.panel

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.panel.PaymentButtonCC
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class CodecPaymentButtonCC : ICodec {

    private lateinit var codec_enabledFullPayment: ICodec
    private lateinit var codec_paymentUrl: ICodec

    override fun init(protocol: IProtocol) {
        codec_enabledFullPayment = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // Unlike the Boolean codec, this one is requested with the flag set to true, and decode
        // casts its result to a nullable type, so paymentUrl may be absent.
        codec_paymentUrl = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PaymentButtonCC()

        cc.enabledFullPayment = codec_enabledFullPayment.decode(protocolBuffer) as Boolean
        cc.paymentUrl = codec_paymentUrl.decode(protocolBuffer) as PaymentRequestUrl?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PaymentButtonCC

        codec_enabledFullPayment.encode(protocolBuffer, cc.enabledFullPayment)
        // The URL is written by the codec for PaymentRequestUrl, so its inner layout follows that
        // codec.
        codec_paymentUrl.encode(protocolBuffer, cc.paymentUrl)
    }
}
