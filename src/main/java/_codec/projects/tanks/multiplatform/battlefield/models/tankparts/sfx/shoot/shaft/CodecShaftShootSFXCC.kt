/*
 * Serializes a ShaftShootSFXCC as nine object-typed properties: four sounds, two multiframe
 * textures, two plain textures and a nested LightingSFXEntity. init fetches one codec per property
 * into lateinit fields and must run before decode or encode. decode creates an empty
 * ShaftShootSFXCC and fills it, and encode writes from an existing one. Both keep the alphabetical
 * order of property names, and that order alone fixes where each value sits in the stream.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft.ShaftShootSFXCC

class CodecShaftShootSFXCC : ICodec {

    /**
     * The fields match ShaftShootSFXCC properties one to one. Four of them request SoundResource,
     * and each still gets its own lookup.
     */
    private lateinit var codec_explosionSound: ICodec
    private lateinit var codec_explosionTexture: ICodec
    private lateinit var codec_hitMarkTexture: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_muzzleFlashTexture: ICodec
    private lateinit var codec_shotSound: ICodec
    private lateinit var codec_targetingSound: ICodec
    private lateinit var codec_trailTexture: ICodec
    private lateinit var codec_zoomModeSound: ICodec

    override fun init(protocol: IProtocol) {
        // explosionSound comes before explosionTexture because "Sound" sorts before "Texture", so
        // the sound is the first value on the wire.
        codec_explosionSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_hitMarkTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_muzzleFlashTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_shotSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_targetingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_trailTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_zoomModeSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShaftShootSFXCC()

        cc.explosionSound = codec_explosionSound.decode(protocolBuffer) as SoundResource
        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.hitMarkTexture = codec_hitMarkTexture.decode(protocolBuffer) as TextureResource
        // The lighting entity is fourth. Every property after it is read only once the nested
        // codec has consumed all of its data.
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        cc.muzzleFlashTexture = codec_muzzleFlashTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.shotSound = codec_shotSound.decode(protocolBuffer) as SoundResource
        cc.targetingSound = codec_targetingSound.decode(protocolBuffer) as SoundResource
        cc.trailTexture = codec_trailTexture.decode(protocolBuffer) as TextureResource
        cc.zoomModeSound = codec_zoomModeSound.decode(protocolBuffer) as SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before the first write, so the buffer gets no partial record.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShaftShootSFXCC

        // This must mirror the decode sequence exactly, beginning with explosionSound and ending
        // with zoomModeSound.
        codec_explosionSound.encode(protocolBuffer, cc.explosionSound)
        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
        codec_hitMarkTexture.encode(protocolBuffer, cc.hitMarkTexture)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_muzzleFlashTexture.encode(protocolBuffer, cc.muzzleFlashTexture)
        codec_shotSound.encode(protocolBuffer, cc.shotSound)
        codec_targetingSound.encode(protocolBuffer, cc.targetingSound)
        codec_trailTexture.encode(protocolBuffer, cc.trailTexture)
        codec_zoomModeSound.encode(protocolBuffer, cc.zoomModeSound)
    }
}
