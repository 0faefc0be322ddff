/*
 * Serializes PriceRangeCC as a Boolean, written through the protocol's Boolean codec, followed by
 * a raw double. init must run first to fetch that codec, and decode reads the fields in the same
 * order that encode writes them.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.pricerange

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.pricerange.PriceRangeCC

class CodecPriceRangeCC : ICodec {

    private lateinit var codec_enabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PriceRangeCC()

        cc.enabled = codec_enabled.decode(protocolBuffer) as Boolean
        // The minimum is read straight from the buffer as a double after the flag, matching
        // writeDouble in encode.
        cc.minimum = protocolBuffer.buffer.readDouble()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PriceRangeCC

        codec_enabled.encode(protocolBuffer, cc.enabled)
        protocolBuffer.buffer.writeDouble(cc.minimum)
    }
}
