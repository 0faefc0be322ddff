/*
 * Converts a TitanUltimateCC to and from a ProtocolBuffer as three fields: a cell texture, a start
 * sound and a geosphere model. init fetches a codec for each field. decode and encode then visit
 * the fields in the same order: cell, effectStartSound, geosphere.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.titan

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.titan.TitanUltimateCC
import projects.tanks.resources.types.Tanks3DSResource

class CodecTitanUltimateCC: ICodec {
	lateinit private var codec_cell:ICodec
	lateinit private var codec_effectStartSound:ICodec
	lateinit private var codec_geosphere:ICodec

	override fun init(protocol:IProtocol) {
		codec_cell = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_effectStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
		codec_geosphere = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val obj = TitanUltimateCC()
		obj.cell = codec_cell.decode(protocolBuffer) as TextureResource
		obj.effectStartSound = codec_effectStartSound.decode(protocolBuffer) as SoundResource
		obj.geosphere = codec_geosphere.decode(protocolBuffer) as Tanks3DSResource
		return obj
	}

	/**
	 * A null obj throws an exception instead of being written. A non-null value of another type
	 * fails at the cast below, before anything is written.
	 */
	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		obj as TitanUltimateCC
		codec_cell.encode(protocolBuffer, obj.cell)
		codec_effectStartSound.encode(protocolBuffer, obj.effectStartSound)
		codec_geosphere.encode(protocolBuffer, obj.geosphere)
	}

}
