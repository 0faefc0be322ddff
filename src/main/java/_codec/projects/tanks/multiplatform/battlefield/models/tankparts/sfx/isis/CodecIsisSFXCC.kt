/*
 * Converts an IsisSFXCC to and from the protocol buffer as eight object-typed properties: two
 * multiframe ball textures, two plain ray textures, three sounds and a nested LightingSFXEntity.
 * Each property has its own codec field, filled from the protocol in init, which must run before
 * decode or encode. Both directions visit the properties in alphabetical order of their names. So
 * the damaging values come first, then the healing values, then idleSound, then lightingSFXEntity.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis.IsisSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class CodecIsisSFXCC : ICodec {

    /**
     * There is one codec per property, even where types repeat. The order of these declarations
     * does not matter; only the call order in decode and encode does.
     */
    private lateinit var codec_damagingBall: ICodec
    private lateinit var codec_damagingRay: ICodec
    private lateinit var codec_damagingSound: ICodec
    private lateinit var codec_healingBall: ICodec
    private lateinit var codec_healingRay: ICodec
    private lateinit var codec_healingSound: ICodec
    private lateinit var codec_idleSound: ICodec
    private lateinit var codec_lightingSFXEntity: ICodec

    override fun init(protocol: IProtocol) {
        codec_damagingBall = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        // The ray properties ask for TextureResource while the ball properties ask for
        // MultiframeTextureResource. The type requested here must match the cast in decode and the
        // type of the property it fills.
        codec_damagingRay = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_damagingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_healingBall = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_healingRay = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_healingSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_idleSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = IsisSFXCC()

        cc.damagingBall = codec_damagingBall.decode(protocolBuffer) as MultiframeTextureResource
        cc.damagingRay = codec_damagingRay.decode(protocolBuffer) as TextureResource
        cc.damagingSound = codec_damagingSound.decode(protocolBuffer) as SoundResource
        cc.healingBall = codec_healingBall.decode(protocolBuffer) as MultiframeTextureResource
        cc.healingRay = codec_healingRay.decode(protocolBuffer) as TextureResource
        cc.healingSound = codec_healingSound.decode(protocolBuffer) as SoundResource
        cc.idleSound = codec_idleSound.decode(protocolBuffer) as SoundResource
        // The nested lighting entity is decoded last, by the protocol's codec for
        // LightingSFXEntity, which consumes all of its own data before decode returns.
        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before any property has been written, so the buffer is left unchanged.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as IsisSFXCC

        codec_damagingBall.encode(protocolBuffer, cc.damagingBall)
        codec_damagingRay.encode(protocolBuffer, cc.damagingRay)
        codec_damagingSound.encode(protocolBuffer, cc.damagingSound)
        codec_healingBall.encode(protocolBuffer, cc.healingBall)
        codec_healingRay.encode(protocolBuffer, cc.healingRay)
        codec_healingSound.encode(protocolBuffer, cc.healingSound)
        codec_idleSound.encode(protocolBuffer, cc.idleSound)
        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
    }
}
