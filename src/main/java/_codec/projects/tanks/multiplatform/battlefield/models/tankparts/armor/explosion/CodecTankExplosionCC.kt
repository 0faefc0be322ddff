/*
 * Turns a TankExplosionCC into protocol data and back by handing each of its three texture
 * properties to a MultiframeTextureResource codec looked up from the protocol. init must run
 * before decode or encode, because the codec fields are lateinit and reading one before it is set
 * throws. decode and encode walk the same three properties in the same order, so whatever one
 * writes the other can read.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.TankExplosionCC

class CodecTankExplosionCC : ICodec {

    private lateinit var codec_explosionTexture: ICodec
    private lateinit var codec_shockWaveTexture: ICodec
    private lateinit var codec_smokeTextureId: ICodec

    override fun init(protocol: IProtocol) {
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_shockWaveTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_smokeTextureId = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TankExplosionCC()

        // The read order must match the order encode writes: explosionTexture, then
        // shockWaveTexture, then smokeTextureId. This is the alphabetical order of the property
        // names.
        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.shockWaveTexture = codec_shockWaveTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.smokeTextureId = codec_smokeTextureId.decode(protocolBuffer) as MultiframeTextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before any byte is written, so a failed encode adds nothing to the
        // buffer; the message points to @ProtocolOptional.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TankExplosionCC

        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
        codec_shockWaveTexture.encode(protocolBuffer, cc.shockWaveTexture)
        codec_smokeTextureId.encode(protocolBuffer, cc.smokeTextureId)
    }
}
