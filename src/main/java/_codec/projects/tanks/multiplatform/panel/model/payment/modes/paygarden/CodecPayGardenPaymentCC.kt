/*
 * Reads and writes a PayGardenPaymentCC, whose only field, productType, is an optional
 * PayGardenProductType enum carried by an enum sub-codec fetched in init.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.paygarden

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.paygarden.PayGardenPaymentCC
import projects.tanks.multiplatform.panel.model.payment.modes.paygarden.PayGardenProductType

class CodecPayGardenPaymentCC : ICodec {

    private lateinit var codec_productType: ICodec

    override fun init(protocol: IProtocol) {
        // The true flag pairs with the nullable cast in decode, so productType may be null.
        codec_productType = protocol.getCodec(EnumCodecInfo(PayGardenProductType::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PayGardenPaymentCC()

        cc.productType = codec_productType.decode(protocolBuffer) as PayGardenProductType?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PayGardenPaymentCC

        // A null productType is handed to the enum codec rather than rejected here.
        codec_productType.encode(protocolBuffer, cc.productType)
    }
}
