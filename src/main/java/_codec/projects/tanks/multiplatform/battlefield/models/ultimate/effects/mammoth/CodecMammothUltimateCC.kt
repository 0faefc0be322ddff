/*
 * Converts a MammothUltimateCC to and from a ProtocolBuffer as one sound and three texture
 * resources. init fetches a codec for each field, and decode and encode then pass each field to
 * its codec in one fixed order: effectStartSound, heart, shine, sparkles.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth.MammothUltimateCC

class CodecMammothUltimateCC: ICodec {
	lateinit private var codec_effectStartSound:ICodec
	lateinit private var codec_heart:ICodec
	lateinit private var codec_shine:ICodec
	lateinit private var codec_sparkles:ICodec

	/**
	 * Must run before decode or encode, because until then the lateinit codec fields are unset and
	 * any access to them throws.
	 */
	override fun init(protocol:IProtocol) {
		codec_effectStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_heart = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_shine = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_sparkles = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
	}

	/**
	 * Reads the fields in the same order that encode writes them. Nothing in the buffer marks
	 * which field is which, so swapping two lines would, for example, put the shine data into
	 * heart.
	 */
	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val obj = MammothUltimateCC()
		obj.effectStartSound = codec_effectStartSound.decode(protocolBuffer) as SoundResource
		obj.heart = codec_heart.decode(protocolBuffer) as TextureResource
		obj.shine = codec_shine.decode(protocolBuffer) as TextureResource
		obj.sparkles = codec_sparkles.decode(protocolBuffer) as TextureResource
		return obj
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		obj as MammothUltimateCC
		codec_effectStartSound.encode(protocolBuffer, obj.effectStartSound)
		codec_heart.encode(protocolBuffer, obj.heart)
		codec_shine.encode(protocolBuffer, obj.shine)
		codec_sparkles.encode(protocolBuffer, obj.sparkles)
	}

}
