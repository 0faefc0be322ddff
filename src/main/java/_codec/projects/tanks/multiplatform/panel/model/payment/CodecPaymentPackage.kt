/*
 * Handles PaymentPackage as a type with no fields on the wire. Decode reads nothing and returns a
 * new instance, and init fetches no sub-codecs.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.payment.PaymentPackage

class CodecPaymentPackage : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PaymentPackage()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // This is a type check only; nothing is written for a valid PaymentPackage.
        obj as PaymentPackage
    }
}
