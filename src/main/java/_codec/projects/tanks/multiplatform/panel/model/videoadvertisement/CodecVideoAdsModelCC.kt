/*
 * Reads and writes a VideoAdsModelCC as its single Boolean enable field, through a field codec
 * taken from the protocol. init must run before decode or encode, or the lateinit field codec is
 * not yet set.
 */
package _codec.projects.tanks.multiplatform.panel.model.videoadvertisement

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.videoadvertisement.VideoAdsModelCC

@Suppress("NAME_SHADOWING") 
open class CodecVideoAdsModelCC: ICodec { 
	private lateinit var codec_enable: ICodec


	override fun init(protocol: IProtocol) {
		this.codec_enable = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
	}

	@Suppress("UNCHECKED_CAST")
	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val cc = VideoAdsModelCC()
		cc.enable = codec_enable.decode(protocolBuffer) as Boolean
		return cc
	}

	@Suppress("UNCHECKED_CAST")
	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		// A null model is rejected with an exception instead of being written.
		if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
		val cc = obj as VideoAdsModelCC
		codec_enable.encode(protocolBuffer, cc.enable)
	}
}
