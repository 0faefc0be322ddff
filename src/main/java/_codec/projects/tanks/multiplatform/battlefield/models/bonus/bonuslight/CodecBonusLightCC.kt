/*
 * Encodes a BonusLightCC as three raw floats written straight to the underlying buffer:
 * attenuation begin, attenuation end and intensity. The light colour follows as a string through a
 * looked-up codec. Decode reads the same four values in the same order.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonuslight

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.bonus.bonuslight.BonusLightCC

class CodecBonusLightCC : ICodec {

    private lateinit var codec_lightColor: ICodec

    override fun init(protocol: IProtocol) {
        // The colour is a String requested with false, and decode casts it to a non-null String.
        codec_lightColor = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusLightCC()

        // Floats bypass sub-codecs and go directly through protocolBuffer.buffer.
        cc.attenuationBegin = protocolBuffer.buffer.readFloat()
        cc.attenuationEnd = protocolBuffer.buffer.readFloat()
        cc.intensity = protocolBuffer.buffer.readFloat()
        cc.lightColor = codec_lightColor.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusLightCC

        protocolBuffer.buffer.writeFloat(cc.attenuationBegin)
        protocolBuffer.buffer.writeFloat(cc.attenuationEnd)
        protocolBuffer.buffer.writeFloat(cc.intensity)
        codec_lightColor.encode(protocolBuffer, cc.lightColor)
    }
}
