/*
 * Encodes a ClanCreateCC as a single raw int, minRankForCreateClan, read and written directly on
 * the buffer; init has no codecs to fetch.
 */
package _codec.projects.tanks.multiplatform.clans.space.createclan

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.clans.space.createclan.ClanCreateCC

class CodecClanCreateCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ClanCreateCC()

        cc.minRankForCreateClan = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // Null input throws before any write, and decode always returns a new object.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ClanCreateCC

        protocolBuffer.buffer.writeInt(cc.minRankForCreateClan)
    }
}
