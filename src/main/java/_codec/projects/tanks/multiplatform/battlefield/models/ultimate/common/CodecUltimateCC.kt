/*
 * Encodes UltimateCC as chargePercentPerSecond, a raw float, followed by the charged and enabled
 * flags. Each flag goes through the protocol's Boolean codec, resolved in init.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.common

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.ultimate.common.UltimateCC

class CodecUltimateCC : ICodec {

    private lateinit var codec_charged: ICodec
    private lateinit var codec_enabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_charged = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UltimateCC()

        cc.chargePercentPerSecond = protocolBuffer.buffer.readFloat()
        // The two Booleans go through a codec while the float is read directly, so their byte form
        // depends on that codec. Both casts throw if the codec returns null.
        cc.charged = codec_charged.decode(protocolBuffer) as Boolean
        cc.enabled = codec_enabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as UltimateCC

        protocolBuffer.buffer.writeFloat(cc.chargePercentPerSecond)
        // The flags are written in the order decode reads them: charged before enabled.
        codec_charged.encode(protocolBuffer, cc.charged)
        codec_enabled.encode(protocolBuffer, cc.enabled)
    }
}
