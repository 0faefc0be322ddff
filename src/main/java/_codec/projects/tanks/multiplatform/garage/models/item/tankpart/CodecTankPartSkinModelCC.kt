/*
 * Serializes a TankPartSkinModelCC as two fields in order: a detailedCollisionGeometry resource,
 * then a list of visualLods resources. init must run first to fill both lateinit sub-codecs from
 * the protocol. decode builds a fresh object and fills it, and encode writes the same fields in
 * the same order.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.tankpart

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.resources.types.Tanks3DSResource
import projects.tanks.multiplatform.garage.models.item.tankpart.TankPartSkinModelCC

class CodecTankPartSkinModelCC : ICodec {
	lateinit var codec_detailedCollisionGeometry : ICodec
	lateinit var codec_visualLods : ICodec

	override fun init(protocol : IProtocol) {
		codec_detailedCollisionGeometry = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, true))
		// The list codec wraps an element codec built with false, and decode casts its result to a
		// non-null List, whereas the geometry codec uses true and is cast as nullable.
		codec_visualLods = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Tanks3DSResource::class, false), false))
	}

	override fun decode(protocolBuffer : ProtocolBuffer) : Any {
		val tankPartSkinModelCC = TankPartSkinModelCC()
		tankPartSkinModelCC.detailedCollisionGeometry = codec_detailedCollisionGeometry.decode(protocolBuffer) as Tanks3DSResource?
		tankPartSkinModelCC.visualLods = codec_visualLods.decode(protocolBuffer) as List<Tanks3DSResource>
		return tankPartSkinModelCC
	}

	override fun encode(protocolBuffer : ProtocolBuffer, obj : Any?) {
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		val tankPartSkinModelCC = obj as TankPartSkinModelCC
		codec_detailedCollisionGeometry.encode(protocolBuffer, tankPartSkinModelCC.detailedCollisionGeometry)
		codec_visualLods.encode(protocolBuffer, tankPartSkinModelCC.visualLods)
	}
}
