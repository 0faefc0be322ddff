/*
 * Converts a FlameThrowingSFXCC to and from the protocol buffer by delegating each of its four
 * fields to a codec that the protocol supplies. init fetches those codecs and must run before
 * decode or encode, since the fields are lateinit. Decode and encode use the same field order:
 * fire texture, flame sound, lighting entity, then muzzle plane texture. That order defines the
 * wire layout.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird.FlameThrowingSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class CodecFlameThrowingSFXCC : ICodec {
    private lateinit var codec_fireTexture : ICodec
    private lateinit var codec_flameSound : ICodec
    private lateinit var codec_lightingSFXEntity : ICodec
    private lateinit var codec_muzzlePlaneTexture : ICodec

    override fun init(protocol: IProtocol) {
        // The fire and muzzle plane textures request the same codec info as two separate fields.
        // Only their positions in the read and write order tell them apart, not their types.
        codec_fireTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
        codec_flameSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_lightingSFXEntity = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
        codec_muzzlePlaneTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val sfxcc = FlameThrowingSFXCC()
        sfxcc.fireTexture = codec_fireTexture.decode(protocolBuffer) as MultiframeTextureResource
        sfxcc.flameSound = codec_flameSound.decode(protocolBuffer) as SoundResource
        // Each cast throws ClassCastException if a sub-codec returns a value of another type.
        sfxcc.lightingSFXEntity = codec_lightingSFXEntity.decode(protocolBuffer) as LightingSFXEntity
        sfxcc.muzzlePlaneTexture = codec_muzzlePlaneTexture.decode(protocolBuffer) as MultiframeTextureResource
        return sfxcc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before any sub-codec writes, so a failed call leaves the buffer
        // unchanged.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val sfxcc = obj as FlameThrowingSFXCC
        codec_fireTexture.encode(protocolBuffer, sfxcc.fireTexture)
        codec_flameSound.encode(protocolBuffer, sfxcc.flameSound)
        codec_lightingSFXEntity.encode(protocolBuffer, sfxcc.lightingSFXEntity)
        codec_muzzlePlaneTexture.encode(protocolBuffer, sfxcc.muzzlePlaneTexture)
    }

}
