/*
 * Serializes a ThunderShootSFXCC as one raw float and six object-typed properties: two plain
 * textures, one multiframe texture, two sounds and a nested LightingSFXEntity. Codecs for the
 * object properties are fetched once in init, which must run before decode or encode because the
 * fields are lateinit. Both directions follow the alphabetical order of property names. The float
 * is written directly to the underlying buffer between two codec calls.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder.ThunderShootSFXCC

class CodecThunderShootSFXCC : ICodec {

    /**
     * explosionSize has no codec field, because it skips the codec layer.
     */
    private lateinit var codec_explosionMarkTexture: ICodec
    private lateinit var codec_explosionSound: ICodec
    private lateinit var codec_explosionTexture: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_shotSound: ICodec
    private lateinit var codec_shotTexture: ICodec

    override fun init(protocol: IProtocol) {
        codec_explosionMarkTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_explosionSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_shotSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_shotTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ThunderShootSFXCC()

        cc.explosionMarkTexture = codec_explosionMarkTexture.decode(protocolBuffer) as TextureResource
        // explosionSize sits second, after explosionMarkTexture and before explosionSound, since
        // "Ma" < "Si" < "So". It is a float here, while the Smoky codec in this document treats
        // its explosionSize as a short, so the two layouts are not interchangeable.
        cc.explosionSize = protocolBuffer.buffer.readFloat()
        cc.explosionSound = codec_explosionSound.decode(protocolBuffer) as SoundResource
        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        cc.shotSound = codec_shotSound.decode(protocolBuffer) as SoundResource
        cc.shotTexture = codec_shotTexture.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before any write.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ThunderShootSFXCC

        codec_explosionMarkTexture.encode(protocolBuffer, cc.explosionMarkTexture)
        // Writing the float at any other position would misalign every later property for the
        // reader.
        protocolBuffer.buffer.writeFloat(cc.explosionSize)
        codec_explosionSound.encode(protocolBuffer, cc.explosionSound)
        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_shotSound.encode(protocolBuffer, cc.shotSound)
        codec_shotTexture.encode(protocolBuffer, cc.shotTexture)
    }
}
