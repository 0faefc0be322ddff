/*
 * Handles Gate2ShopPaymentCC, which carries no fields: decode creates an instance without reading,
 * and encode writes nothing once the object passes its checks.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.gate2shop

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.payment.modes.gate2shop.Gate2ShopPaymentCC

class CodecGate2ShopPaymentCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = Gate2ShopPaymentCC()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // This is only a type check; a wrong class throws ClassCastException.
        obj as Gate2ShopPaymentCC
    }
}
