/*
 * Converts a HullSmokeCC to and from a ProtocolBuffer. Float and int reads and writes go directly
 * to the underlying buffer, and two nested codecs handle the Boolean and the texture. init must
 * fill those two codec fields before decode or encode is called. Both methods walk the eight
 * properties in the same alphabetical order.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke.HullSmokeCC

class CodecHullSmokeCC : ICodec {

    private lateinit var codec_enabled: ICodec
    private lateinit var codec_particle: ICodec

    override fun init(protocol: IProtocol) {
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // Only this lookup passes true, and decode casts its result to a nullable type, so
        // particle is the one property here that may be null.
        codec_particle = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = HullSmokeCC()

        cc.alpha = protocolBuffer.buffer.readFloat()
        cc.density = protocolBuffer.buffer.readFloat()
        cc.enabled = codec_enabled.decode(protocolBuffer) as Boolean
        // fadeTime is the only int, and it sits between floats, so changing its type moves every
        // later field.
        cc.fadeTime = protocolBuffer.buffer.readInt()
        cc.farDistance = protocolBuffer.buffer.readFloat()
        cc.nearDistance = protocolBuffer.buffer.readFloat()
        cc.particle = codec_particle.decode(protocolBuffer) as MultiframeTextureResource?
        cc.size = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as HullSmokeCC

        protocolBuffer.buffer.writeFloat(cc.alpha)
        protocolBuffer.buffer.writeFloat(cc.density)
        codec_enabled.encode(protocolBuffer, cc.enabled)
        protocolBuffer.buffer.writeInt(cc.fadeTime)
        protocolBuffer.buffer.writeFloat(cc.farDistance)
        protocolBuffer.buffer.writeFloat(cc.nearDistance)
        codec_particle.encode(protocolBuffer, cc.particle)
        protocolBuffer.buffer.writeFloat(cc.size)
    }
}
