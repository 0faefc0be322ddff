/*
 * Carries a ChallengesTimeCC as one raw int, timeLeftSec; decode builds a fresh object on each
 * call, and encode writes the same int back.
 */
package _codec.projects.tanks.multiplatform.commons.models.challenge.time

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.models.challenge.time.ChallengesTimeCC

class CodecChallengesTimeCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ChallengesTimeCC()

        cc.timeLeftSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null object throws here rather than writing any placeholder value.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ChallengesTimeCC

        protocolBuffer.buffer.writeInt(cc.timeLeftSec)
    }
}
