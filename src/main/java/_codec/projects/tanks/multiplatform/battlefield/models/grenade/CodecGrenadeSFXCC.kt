/*
 * Converts a GrenadeSFXCC to and from a protocol buffer by handing each of its eleven properties
 * to a sub-codec fetched from the protocol. init must run before decode or encode, because it
 * fills the lateinit codec fields those methods use. decode and encode walk the properties in the
 * same fixed order, and the wire format is just that sequence with no field tags. Only the
 * particle effects codec is requested as optional, so particleSFXEntity is the one property that
 * may be null.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.grenade

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.particle.ParticleEffectsEntity

class CodecGrenadeSFXCC : ICodec {

	/**
	 * Each field holds the codec for the GrenadeSFXCC property of the same suffix; reading one
	 * before init runs throws UninitializedPropertyAccessException.
	 */
	lateinit var codec_allyBeepSound: ICodec
	lateinit var codec_allyBounceSound: ICodec
	lateinit var codec_allyLaunchSound: ICodec
	lateinit var codec_enemyBeepSound: ICodec
	lateinit var codec_enemyBounceSound: ICodec
	lateinit var codec_enemyLaunchSound: ICodec
	lateinit var codec_explosionSound: ICodec
	lateinit var codec_explosionTexture: ICodec
	lateinit var codec_lights: ICodec
	lateinit var codec_markTexture: ICodec
	lateinit var codec_particleSFXEntity: ICodec

	/**
	 * Seven fields get codecs for the same non-optional SoundResource type info; they differ only
	 * in which property they later handle.
	 */
	override fun init(protocol: IProtocol) {
		codec_allyBeepSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_allyBounceSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_allyLaunchSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_enemyBeepSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_enemyBounceSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_enemyLaunchSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_explosionSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
		codec_lights = protocol.getCodec(TypeCodecInfo(LightingSFXEntity::class, false))
		codec_markTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		// the particle effects entity is optional
		codec_particleSFXEntity = protocol.getCodec(TypeCodecInfo(ParticleEffectsEntity::class, true))
	}

	/**
	 * Reads properties in exactly the order encode writes them, because a swap on either side
	 * would shift every later property onto the wrong codec. Each cast throws if a sub-codec
	 * returns another type, or null for a non-nullable target.
	 */
	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val obj = GrenadeSFXCC()
		obj.allyBeepSound = codec_allyBeepSound.decode(protocolBuffer) as SoundResource
		obj.allyBounceSound = codec_allyBounceSound.decode(protocolBuffer) as SoundResource
		obj.allyLaunchSound = codec_allyLaunchSound.decode(protocolBuffer) as SoundResource
		obj.enemyBeepSound = codec_enemyBeepSound.decode(protocolBuffer) as SoundResource
		obj.enemyBounceSound = codec_enemyBounceSound.decode(protocolBuffer) as SoundResource
		obj.enemyLaunchSound = codec_enemyLaunchSound.decode(protocolBuffer) as SoundResource
		obj.explosionSound = codec_explosionSound.decode(protocolBuffer) as SoundResource
		obj.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
		obj.lights = codec_lights.decode(protocolBuffer) as LightingSFXEntity
		obj.markTexture = codec_markTexture.decode(protocolBuffer) as TextureResource
		// The cast is nullable because this codec was requested as optional, so a null here is
		// valid.
		obj.particleSFXEntity = codec_particleSFXEntity.decode(protocolBuffer) as ParticleEffectsEntity?
		return obj
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// A null or wrongly typed object fails here, before anything has been written to the
		// buffer.
		val value = obj as GrenadeSFXCC? ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
		codec_allyBeepSound.encode(protocolBuffer, value.allyBeepSound)
		codec_allyBounceSound.encode(protocolBuffer, value.allyBounceSound)
		codec_allyLaunchSound.encode(protocolBuffer, value.allyLaunchSound)
		codec_enemyBeepSound.encode(protocolBuffer, value.enemyBeepSound)
		codec_enemyBounceSound.encode(protocolBuffer, value.enemyBounceSound)
		codec_enemyLaunchSound.encode(protocolBuffer, value.enemyLaunchSound)
		codec_explosionSound.encode(protocolBuffer, value.explosionSound)
		codec_explosionTexture.encode(protocolBuffer, value.explosionTexture)
		codec_lights.encode(protocolBuffer, value.lights)
		codec_markTexture.encode(protocolBuffer, value.markTexture)
		// Written last to match decode; the value may be null, and the optional codec handles
		// that.
		codec_particleSFXEntity.encode(protocolBuffer, value.particleSFXEntity)
	}
}
