/*
 * Reads and writes a BattleGearScoreCC as one int, its score, directly on the underlying buffer;
 * with no delegate codecs, init does nothing and decode builds a fresh object per call.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.gearscore

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.gearscore.BattleGearScoreCC

class CodecBattleGearScoreCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: BattleGearScoreCC = BattleGearScoreCC()
        cc.score = protocolBuffer.buffer.readInt()
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object throws before any write, so no partial value reaches the buffer.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: BattleGearScoreCC = obj as BattleGearScoreCC
        protocolBuffer.buffer.writeInt(cc.score)
    }
}
