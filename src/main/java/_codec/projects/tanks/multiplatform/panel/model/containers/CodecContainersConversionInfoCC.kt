/*
 * Converts a ContainersConversionInfoCC to and from the buffer as a single list of RewardData
 * entries. init must run before decode or encode so that the lateinit list codec exists. decode
 * returns a new object whose rewards field holds the decoded list.
 */
package _codec.projects.tanks.multiplatform.panel.model.containers

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.containers.ContainersConversionInfoCC
import projects.tanks.multiplatform.panel.model.containers.RewardData

class CodecContainersConversionInfoCC : ICodec {
	lateinit var codec_rewards : ICodec

	override fun init(protocol : IProtocol) {
		codec_rewards = protocol.getCodec(ListCodecInfo(TypeCodecInfo(RewardData::class, false), false))
	}

	override fun decode(protocolBuffer : ProtocolBuffer) : Any {
		val containersConversionInfoCC = ContainersConversionInfoCC()
		containersConversionInfoCC.rewards = codec_rewards.decode(protocolBuffer) as List<RewardData>
		return containersConversionInfoCC
	}

	override fun encode(protocolBuffer : ProtocolBuffer, obj : Any?) {
		// A null object raises an exception instead of being written, so callers must pass a
		// ContainersConversionInfoCC.
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		val containersConversionInfoCC = obj as ContainersConversionInfoCC
		codec_rewards.encode(protocolBuffer, containersConversionInfoCC.rewards)
	}
}
