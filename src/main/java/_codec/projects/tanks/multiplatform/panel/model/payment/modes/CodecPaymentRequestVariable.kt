/*
 * Serializes a PaymentRequestVariable as two strings, value then variable, each through its own
 * String sub-codec from init.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.PaymentRequestVariable

class CodecPaymentRequestVariable : ICodec {

    private lateinit var codec_value: ICodec
    private lateinit var codec_variable: ICodec

    override fun init(protocol: IProtocol) {
        codec_value = protocol.getCodec(TypeCodecInfo(String::class, false))
        // Both fields share the same type, so only their order tells them apart on the wire, and
        // value must come first in both decode and encode.
        codec_variable = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PaymentRequestVariable()

        // Both are cast to non-null String, matching the false flag in init.
        cc.value = codec_value.decode(protocolBuffer) as String
        cc.variable = codec_variable.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PaymentRequestVariable

        codec_value.encode(protocolBuffer, cc.value)
        codec_variable.encode(protocolBuffer, cc.variable)
    }
}
