/*
 * Reads and writes the ShotgunSFXCC set of shotgun effect resources: ten fields, each handled by a
 * sub-codec that init resolves from the protocol. explosionMarkTextures is a list of
 * TextureResource, and the other fields are single resources or a LightingSFXEntity. decode and
 * encode visit the fields in the same alphabetical order, which is the wire layout. init must have
 * run before either method, since every codec field is lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC

class CodecShotgunSFXCC : ICodec {

    private lateinit var codec_explosionMarkTextures: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_magazineReloadSound: ICodec
    private lateinit var codec_pelletTrailTexture: ICodec
    private lateinit var codec_reloadSound: ICodec
    private lateinit var codec_shotAcrossTexture: ICodec
    private lateinit var codec_shotAlongTexture: ICodec
    private lateinit var codec_shotSound: ICodec
    private lateinit var codec_smokeTexture: ICodec
    private lateinit var codec_sparkleTexture: ICodec

    override fun init(protocol: IProtocol) {
        // explosionMarkTextures is the only list here. Its codec wraps the TextureResource type in
        // a ListCodecInfo, so decoding yields a List rather than a single texture.
        codec_explosionMarkTextures = protocol.getCodec(ListCodecInfo(TypeCodecInfo(TextureResource::class, false), false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_magazineReloadSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_pelletTrailTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_reloadSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        // shotAcrossTexture, shotAlongTexture and smokeTexture use MultiframeTextureResource,
        // while pelletTrailTexture and sparkleTexture use TextureResource. Each cast in decode
        // must match the type requested here.
        codec_shotAcrossTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_shotAlongTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_shotSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_smokeTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_sparkleTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShotgunSFXCC()

        // The cast to List<TextureResource> only confirms that a List came back. Its elements are
        // not checked until they are used.
        cc.explosionMarkTextures = codec_explosionMarkTextures.decode(protocolBuffer) as List<TextureResource>
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        // magazineReloadSound and reloadSound are separate SoundResource fields, decoded third and
        // fifth, with pelletTrailTexture between them.
        cc.magazineReloadSound = codec_magazineReloadSound.decode(protocolBuffer) as SoundResource
        cc.pelletTrailTexture = codec_pelletTrailTexture.decode(protocolBuffer) as TextureResource
        cc.reloadSound = codec_reloadSound.decode(protocolBuffer) as SoundResource
        cc.shotAcrossTexture = codec_shotAcrossTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.shotAlongTexture = codec_shotAlongTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.shotSound = codec_shotSound.decode(protocolBuffer) as SoundResource
        cc.smokeTexture = codec_smokeTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.sparkleTexture = codec_sparkleTexture.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object throws before any write, and the cast below rejects any other class.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShotgunSFXCC

        // Encoding follows the decode order exactly, starting with the texture list and ending
        // with sparkleTexture.
        codec_explosionMarkTextures.encode(protocolBuffer, cc.explosionMarkTextures)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_magazineReloadSound.encode(protocolBuffer, cc.magazineReloadSound)
        codec_pelletTrailTexture.encode(protocolBuffer, cc.pelletTrailTexture)
        codec_reloadSound.encode(protocolBuffer, cc.reloadSound)
        codec_shotAcrossTexture.encode(protocolBuffer, cc.shotAcrossTexture)
        codec_shotAlongTexture.encode(protocolBuffer, cc.shotAlongTexture)
        codec_shotSound.encode(protocolBuffer, cc.shotSound)
        codec_smokeTexture.encode(protocolBuffer, cc.smokeTexture)
        codec_sparkleTexture.encode(protocolBuffer, cc.sparkleTexture)
    }
}
