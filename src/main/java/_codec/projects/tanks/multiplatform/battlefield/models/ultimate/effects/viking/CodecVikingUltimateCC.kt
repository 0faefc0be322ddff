/*
 * Converts a VikingUltimateCC to and from a ProtocolBuffer as a start sound followed by flame and
 * smoke textures. Each field is handled by a codec fetched in init.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking.VikingUltimateCC

class CodecVikingUltimateCC: ICodec {
	lateinit private var codec_effectStartSound:ICodec
	lateinit private var codec_flame:ICodec
	lateinit private var codec_smoke:ICodec

	override fun init(protocol:IProtocol) {
		codec_effectStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		// flame and smoke are both textures, so swapping their read or write order would still
		// decode without an error, but each texture would end up in the other's field.
		codec_flame = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_smoke = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val obj = VikingUltimateCC()
		obj.effectStartSound = codec_effectStartSound.decode(protocolBuffer) as SoundResource
		obj.flame = codec_flame.decode(protocolBuffer) as TextureResource
		obj.smoke = codec_smoke.decode(protocolBuffer) as TextureResource
		return obj
	}

	/**
	 * Writes the fields in the same order decode reads them. A null obj throws before any bytes
	 * are written.
	 */
	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		obj as VikingUltimateCC
		codec_effectStartSound.encode(protocolBuffer, obj.effectStartSound)
		codec_flame.encode(protocolBuffer, obj.flame)
		codec_smoke.encode(protocolBuffer, obj.smoke)
	}

}
