/*
 * Converts BattleLimits to and from two raw Ints, scoreLimit followed by timeLimitInSec. Both are
 * read and written directly on the buffer, with no sub-codecs.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.createparams

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battleservice.model.createparams.BattleLimits

class CodecBattleLimits : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleLimits()

        // Records that nest BattleLimits and get this codec for it, like the limits fields in this
        // document, take on this layout. Changing it changes theirs too.
        cc.scoreLimit = protocolBuffer.buffer.readInt()
        cc.timeLimitInSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleLimits

        protocolBuffer.buffer.writeInt(cc.scoreLimit)
        protocolBuffer.buffer.writeInt(cc.timeLimitInSec)
    }
}
