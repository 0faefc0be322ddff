/*
 * Converts a UserReward to and from a ProtocolBuffer using only direct buffer calls: five int
 * reward fields followed by a 64-bit user id. Because there are no nested codecs, init does
 * nothing and the codec works without it. decode and encode must still keep the same field order.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.statistics

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battleservice.model.statistics.UserReward

class CodecUserReward : ICodec {
    override fun init(protocol: IProtocol) {
        // All fields are primitives written directly to the buffer; no nested codecs needed.
    }

    /**
     * Reads the five int rewards and then userId. The id is read with readInt64 directly rather
     * than through a Long codec, so the write side must use writeInt64 to match.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val newbiesAbonementBonusReward = protocolBuffer.buffer.readInt()
        
        
        
        
        val premiumBonusReward = protocolBuffer.buffer.readInt()
        
        
        
        
        val reward = protocolBuffer.buffer.readInt()
        
        
        
        
        val starsReward = protocolBuffer.buffer.readInt()
        
        
        
        
        val starsRewardForPremium = protocolBuffer.buffer.readInt()
        
        
        
        
        val userId = protocolBuffer.buffer.readInt64()
        
        
        val model = UserReward()
        model.newbiesAbonementBonusReward = newbiesAbonementBonusReward
        model.premiumBonusReward = premiumBonusReward
        model.reward = reward
        model.starsReward = starsReward
        model.starsRewardForPremium = starsRewardForPremium
        model.userId = userId
        return model
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is rejected with an exception. The writes below mirror decode's reads one for one,
        // so a new field must go in at the same position in both methods.
        if (obj == null) { throw Exception("Object is null. Use @ProtocolOptional annotation.") }
        val model = obj as UserReward
        
        
        protocolBuffer.buffer.writeInt(model.newbiesAbonementBonusReward)
        
        
        
        
        protocolBuffer.buffer.writeInt(model.premiumBonusReward)
        
        
        
        
        protocolBuffer.buffer.writeInt(model.reward)
        
        
        
        
        protocolBuffer.buffer.writeInt(model.starsReward)
        
        
        
        
        protocolBuffer.buffer.writeInt(model.starsRewardForPremium)
        
        
        
        
        protocolBuffer.buffer.writeInt64(model.userId)
        
        
    }
}
