/*
 * Converts a MobileQuestCC to and from a ProtocolBuffer as a 32-bit step count, then a list of
 * rewards, then a 64-bit shop item id. The reward list goes through a list codec built in init
 * around the MobileQuestReward type, so each element is handled by whatever codec the protocol
 * holds for that type.
 */
package _codec.projects.tanks.multiplatform.panel.model.mobilequest.quest

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.mobilequest.quest.MobileQuestCC
import projects.tanks.multiplatform.panel.model.mobilequest.quest.MobileQuestReward

class CodecMobileQuestCC() : ICodec {
    private lateinit var codec_rewards: ICodec

    override fun init(protocol: IProtocol) {
        codec_rewards = protocol.getCodec(ListCodecInfo(TypeCodecInfo(MobileQuestReward::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): MobileQuestCC = MobileQuestCC().apply {
        countSteps = protocolBuffer.buffer.readInt()
        // This cast is unchecked: it only confirms that the result is a List, not the type of its
        // elements.
        rewards = codec_rewards.decode(protocolBuffer) as List<MobileQuestReward>
        skipStepShopItemId = protocolBuffer.buffer.readInt64()
    }

    /**
     * A null obj is rejected with an exception before anything is written, so the buffer is left
     * untouched in that case.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        (obj as MobileQuestCC).apply {
            protocolBuffer.buffer.writeInt(countSteps)
            codec_rewards.encode(protocolBuffer, rewards)
            protocolBuffer.buffer.writeInt64(skipStepShopItemId)
        }
    }
}
