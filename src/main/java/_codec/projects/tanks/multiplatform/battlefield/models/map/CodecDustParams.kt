/*
 * Encodes a DustParams as four raw floats: alpha, density, far distance and near distance. The
 * dust particle texture follows through a looked-up multiframe texture codec, then the dust size
 * float. decode and encode keep this order, so the texture's bytes sit between the fourth and
 * fifth floats.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.map

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import projects.tanks.multiplatform.battlefield.models.map.DustParams

class CodecDustParams : ICodec {

    private lateinit var codec_dustParticle: ICodec

    override fun init(protocol: IProtocol) {
        codec_dustParticle = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DustParams()

        cc.alpha = protocolBuffer.buffer.readFloat()
        cc.density = protocolBuffer.buffer.readFloat()
        // Far comes before near in this layout. Swapping the two reads would invert the range
        // without any error.
        cc.dustFarDistance = protocolBuffer.buffer.readFloat()
        cc.dustNearDistance = protocolBuffer.buffer.readFloat()
        cc.dustParticle = codec_dustParticle.decode(protocolBuffer) as MultiframeTextureResource
        cc.dustSize = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DustParams

        protocolBuffer.buffer.writeFloat(cc.alpha)
        protocolBuffer.buffer.writeFloat(cc.density)
        protocolBuffer.buffer.writeFloat(cc.dustFarDistance)
        protocolBuffer.buffer.writeFloat(cc.dustNearDistance)
        codec_dustParticle.encode(protocolBuffer, cc.dustParticle)
        protocolBuffer.buffer.writeFloat(cc.dustSize)
    }
}
