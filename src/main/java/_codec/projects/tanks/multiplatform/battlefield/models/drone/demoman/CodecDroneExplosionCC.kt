/*
 * Carries a DroneExplosionCC as a single multiframe texture resource, delegating all bytes to the
 * MultiframeTextureResource codec that init fetches. decode wraps the result in a new container.
 * encode rejects a null container and otherwise writes only that one field.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.drone.demoman

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import projects.tanks.multiplatform.battlefield.models.drone.demoman.DroneExplosionCC

class CodecDroneExplosionCC : ICodec {

    private lateinit var codec_explosionTexture: ICodec

    override fun init(protocol: IProtocol) {
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DroneExplosionCC()

        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DroneExplosionCC

        // The container adds no bytes of its own, so its wire form is exactly the texture codec's
        // output.
        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
    }
}
