/*
 * Reads and writes a RewardData as an int count followed by a name string, which is encoded
 * through the sub-codec that init obtains, so init has to run first.
 */
package _codec.projects.tanks.multiplatform.panel.model.containers

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.containers.RewardData

class CodecRewardData : ICodec {
	lateinit var codec_name : ICodec

	override fun init(protocol : IProtocol) {
		codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
	}

	override fun decode(protocolBuffer : ProtocolBuffer) : Any {
		val rewardData = RewardData()
		// count is read before name to match encode, which writes them in that order, so swapping
		// either side would misread the buffer.
		rewardData.count = protocolBuffer.buffer.readInt()
		rewardData.name = codec_name.decode(protocolBuffer) as String
		return rewardData
	}

	override fun encode(protocolBuffer : ProtocolBuffer, obj : Any?) {
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		val rewardData = obj as RewardData
		protocolBuffer.buffer.writeInt(rewardData.count)
		codec_name.encode(protocolBuffer, rewardData.name)
	}
}
