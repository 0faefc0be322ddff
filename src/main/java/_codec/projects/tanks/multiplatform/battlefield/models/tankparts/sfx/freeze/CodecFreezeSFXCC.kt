/*
 * Serializes a FreezeSFXCC in alphabetical order of its property names: a nested
 * LightingSFXEntity, a raw float, two multiframe textures and a sound. The object-typed properties
 * go through codecs that init looks up once. particleSpeed skips the codec layer and is written
 * straight to the underlying buffer. init has to run first, since every codec field is lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze.FreezeSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class CodecFreezeSFXCC : ICodec {

    private lateinit var codec_lightingSFXEntity: ICodec
    private lateinit var codec_particleTextureResource: ICodec
    private lateinit var codec_planeTextureResource: ICodec
    private lateinit var codec_shotSoundResource: ICodec

    override fun init(protocol: IProtocol) {
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_particleTextureResource = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_planeTextureResource = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_shotSoundResource = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = FreezeSFXCC()

        cc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        // particleSpeed sits between the lighting entity and the particle texture only because of
        // alphabetical order. It is read with readFloat directly from the buffer, so encode must
        // call writeFloat at this same position or every later property shifts.
        cc.particleSpeed = protocolBuffer.buffer.readFloat()
        cc.particleTextureResource = codec_particleTextureResource.decode(protocolBuffer) as MultiframeTextureResource
        cc.planeTextureResource = codec_planeTextureResource.decode(protocolBuffer) as MultiframeTextureResource
        cc.shotSoundResource = codec_shotSoundResource.decode(protocolBuffer) as SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before anything is written, so a failed encode leaves the buffer as it
        // was.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as FreezeSFXCC

        codec_lightingSFXEntity.encode(protocolBuffer, cc.lightingSFXEntity)
        protocolBuffer.buffer.writeFloat(cc.particleSpeed)
        codec_particleTextureResource.encode(protocolBuffer, cc.particleTextureResource)
        codec_planeTextureResource.encode(protocolBuffer, cc.planeTextureResource)
        codec_shotSoundResource.encode(protocolBuffer, cc.shotSoundResource)
    }
}
