/*
 * Converts a DemomanSfxCC to and from a ProtocolBuffer by passing its single explosionTexture
 * field to a codec that init fetches from the protocol. init must run before decode or encode,
 * because the lateinit codec field is unset until then and reading it would throw.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.device.hull

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import projects.tanks.multiplatform.battlefield.models.device.hull.DemomanSfxCC

class CodecDemomanSfxCC : ICodec {
	lateinit var codec_explosionTexture: ICodec
	
	override fun init(protocol: IProtocol) {
		codec_explosionTexture = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, false))
	}
	
	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val cc = DemomanSfxCC()
		// The cast fails with ClassCastException if the fetched codec returns anything other than
		// a MultiframeTextureResource.
		cc.explosionTexture = codec_explosionTexture.decode(protocolBuffer) as MultiframeTextureResource
		return cc
	}
	
	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		val cc = obj as DemomanSfxCC
		codec_explosionTexture.encode(protocolBuffer, cc.explosionTexture)
	}
}
