/*
 * Reads and writes BallExplosionCC as a sound, a multiframe explosion texture, a LightingSFXEntity
 * and a second multiframe texture. Each goes through its own sub-codec fetched in init. decode and
 * encode process the four fields in the same order. No field marks its place in the buffer, so the
 * two methods must be changed together.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion.BallExplosionCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class CodecBallExplosionCC : ICodec {

    private lateinit var codec_explosionSound: ICodec
    private lateinit var codec_explosionTexture: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_smokeTextureId: ICodec

    override fun init(protocol: IProtocol) {
        codec_explosionSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        // LightingSFXEntity is a composite type. Its fields are read by whatever codec the
        // protocol holds for it, nested inside this record.
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        // smokeTextureId holds a MultiframeTextureResource like explosionTexture, not an id
        // number, so it is looked up with the same resource type.
        codec_smokeTextureId = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BallExplosionCC()

        cc.explosionSound = codec_explosionSound.decode(protocolBuffer) as alternativa.resources.types.SoundResource
        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as alternativa.resources.types.MultiframeTextureResource
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
        cc.smokeTextureId = codec_smokeTextureId.decode(protocolBuffer) as alternativa.resources.types.MultiframeTextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BallExplosionCC

        codec_explosionSound.encode(protocolBuffer, cc.explosionSound)
        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
        // The lighting entity sits between the two textures on the wire, matching its slot in
        // decode.
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_smokeTextureId.encode(protocolBuffer, cc.smokeTextureId)
    }
}
