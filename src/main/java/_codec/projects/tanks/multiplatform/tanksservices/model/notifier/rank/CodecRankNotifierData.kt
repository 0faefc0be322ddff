/*
 * Encodes RankNotifierData as rank, an Int, followed by userId, an Int64, both straight on the
 * underlying buffer, so no nested codecs are needed.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.notifier.rank

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.tanksservices.model.notifier.rank.RankNotifierData

class CodecRankNotifierData : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RankNotifierData()

        // decode reads in the same order encode writes; swapping the two would misread every byte
        // that follows.
        cc.rank = protocolBuffer.buffer.readInt()
        cc.userId = protocolBuffer.buffer.readInt64()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RankNotifierData

        protocolBuffer.buffer.writeInt(cc.rank)
        protocolBuffer.buffer.writeInt64(cc.userId)
    }
}
