/*
 * Converts Range to and from two raw Ints, max first and then min, written straight to the buffer,
 * so init has nothing to set up.
 */
package _codec.projects.tanks.multiplatform.battleservice

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battleservice.Range

class CodecRange : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = Range()

        // The pair is stored exactly as given. For example, max 5 and min 10 decode back as max 5
        // and min 10, with no check between the two values.
        cc.max = protocolBuffer.buffer.readInt()
        cc.min = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as Range

        protocolBuffer.buffer.writeInt(cc.max)
        protocolBuffer.buffer.writeInt(cc.min)
    }
}
