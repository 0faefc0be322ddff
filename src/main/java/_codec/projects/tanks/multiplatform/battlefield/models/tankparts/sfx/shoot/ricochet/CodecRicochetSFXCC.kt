/*
 * Serializes a RicochetSFXCC as nine object-typed properties: three multiframe textures, two plain
 * textures, three sounds and a nested LightingSFXEntity. init fetches a codec for each into
 * lateinit fields, so it must come before decode and encode. Both directions go through the
 * properties in alphabetical order of their names. This codec writes no tag or length between
 * properties, so that order alone fixes the layout.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet.RicochetSFXCC

class CodecRicochetSFXCC : ICodec {

    private lateinit var codec_bumpFlashTexture: ICodec
    private lateinit var codec_explosionTexture: ICodec
    /**
     * The layout follows the exact spelling explostinSound. It comes after explosionTexture
     * because "explost" sorts after "explosi", so renaming the property would change where it
     * belongs in the order.
     */
    private lateinit var codec_explostinSound: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_ricochetSound: ICodec
    private lateinit var codec_shotFlashTexture: ICodec
    private lateinit var codec_shotSound: ICodec
    private lateinit var codec_shotTexture: ICodec
    private lateinit var codec_tailTrailTexutre: ICodec

    override fun init(protocol: IProtocol) {
        codec_bumpFlashTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_explostinSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_ricochetSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        // shotFlashTexture and tailTrailTexutre are plain TextureResource, while the other three
        // textures are multiframe. The type requested here must match the cast in decode.
        codec_shotFlashTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_shotSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_shotTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_tailTrailTexutre = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RicochetSFXCC()

        cc.bumpFlashTexture = codec_bumpFlashTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.explostinSound = codec_explostinSound.decode(protocolBuffer) as SoundResource
        // The nested lighting entity is decoded in full by its own codec before ricochetSound is
        // read.
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        cc.ricochetSound = codec_ricochetSound.decode(protocolBuffer) as SoundResource
        cc.shotFlashTexture = codec_shotFlashTexture.decode(protocolBuffer) as TextureResource
        cc.shotSound = codec_shotSound.decode(protocolBuffer) as SoundResource
        cc.shotTexture = codec_shotTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.tailTrailTexutre = codec_tailTrailTexutre.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before any write, so a failed encode leaves no partial record in the
        // buffer.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RicochetSFXCC

        // The write order must mirror decode exactly, starting with bumpFlashTexture and ending
        // with tailTrailTexutre.
        codec_bumpFlashTexture.encode(protocolBuffer, cc.bumpFlashTexture)
        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
        codec_explostinSound.encode(protocolBuffer, cc.explostinSound)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_ricochetSound.encode(protocolBuffer, cc.ricochetSound)
        codec_shotFlashTexture.encode(protocolBuffer, cc.shotFlashTexture)
        codec_shotSound.encode(protocolBuffer, cc.shotSound)
        codec_shotTexture.encode(protocolBuffer, cc.shotTexture)
        codec_tailTrailTexutre.encode(protocolBuffer, cc.tailTrailTexutre)
    }
}
