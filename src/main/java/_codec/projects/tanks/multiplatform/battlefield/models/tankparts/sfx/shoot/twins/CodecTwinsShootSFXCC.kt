/*
 * Converts a TwinsShootSFXCC to and from a ProtocolBuffer by handing each of its six properties to
 * a nested codec supplied by the protocol. init must run first so that those nested codecs are
 * stored in the lateinit fields. decode then builds a fresh object and fills it one property at a
 * time, and encode writes the same properties in the same order. The byte layout is just that
 * fixed sequence, in alphabetical order of property name, so decode, encode and the other side of
 * the data must stay in step.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins.TwinsShootSFXCC

class CodecTwinsShootSFXCC : ICodec {

    /**
     * Each field holds the codec for one property. Because the fields are lateinit, reading any of
     * them before init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var codec_explosionTexture: ICodec
    private lateinit var codec_hitMarkTexture: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_muzzleFlashTexture: ICodec
    private lateinit var codec_shotSound: ICodec
    private lateinit var codec_shotTexture: ICodec

    /**
     * Every lookup here passes false, and decode casts each result to a non-null type, so none of
     * the six properties may be absent.
     */
    override fun init(protocol: IProtocol) {
        codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_hitMarkTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_muzzleFlashTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_shotSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_shotTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TwinsShootSFXCC()

        // A cast throws if the nested codec returns null or an object of another type, which
        // aborts the whole decode before the remaining properties are read.
        cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
        cc.hitMarkTexture = codec_hitMarkTexture.decode(protocolBuffer) as TextureResource
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        cc.muzzleFlashTexture = codec_muzzleFlashTexture.decode(protocolBuffer) as TextureResource
        cc.shotSound = codec_shotSound.decode(protocolBuffer) as SoundResource
        cc.shotTexture = codec_shotTexture.decode(protocolBuffer) as MultiframeTextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TwinsShootSFXCC

        codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
        codec_hitMarkTexture.encode(protocolBuffer, cc.hitMarkTexture)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        codec_muzzleFlashTexture.encode(protocolBuffer, cc.muzzleFlashTexture)
        codec_shotSound.encode(protocolBuffer, cc.shotSound)
        codec_shotTexture.encode(protocolBuffer, cc.shotTexture)
    }
}
