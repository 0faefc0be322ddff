/*
 * Reads and writes a RankBounds as two ints directly on the underlying buffer, lowBound first and
 * then topBound, with no sub-codecs, so init has nothing to fetch. decode must read in the same
 * order that encode writes, or the two bounds swap. A null object on encode throws.
 */
package _codec.projects.tanks.multiplatform.users.model.userbattlestatistics.rank

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds

class CodecRankBounds : ICodec {

    
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RankBounds()
        cc.lowBound = protocolBuffer.buffer.readInt()
        cc.topBound = protocolBuffer.buffer.readInt()
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
        if (optionalObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        val cc = optionalObject as RankBounds
                protocolBuffer.buffer.writeInt(cc.lowBound)
        
                protocolBuffer.buffer.writeInt(cc.topBound)
        
    }
    
}
