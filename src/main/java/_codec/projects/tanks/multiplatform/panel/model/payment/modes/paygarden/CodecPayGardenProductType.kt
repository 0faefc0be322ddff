/*
 * Maps PayGardenProductType to and from one int on the buffer: encode writes the constant's
 * ordinal and decode switches on the int it reads.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.paygarden

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.payment.modes.paygarden.PayGardenProductType

class CodecPayGardenProductType : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any code other than 0 or 1 throws.
        return when (code) {
            0 -> PayGardenProductType.CRYSTALS
            1 -> PayGardenProductType.PREMIUM
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // The round trip holds only while CRYSTALS has ordinal 0 and PREMIUM has ordinal 1.
        val code = (obj as PayGardenProductType).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
