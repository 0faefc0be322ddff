/*
 * Reads and writes a StarsInfoCC as a single int, stars, taken directly from or written to the raw
 * buffer.
 */
package _codec.projects.tanks.multiplatform.panel.model.challenge.stars

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.challenge.stars.StarsInfoCC

class CodecStarsInfoCC : ICodec {

    /**
     * No sub-codecs are needed because the only field is a plain int, so init has nothing to
     * fetch.
     */
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = StarsInfoCC()

        cc.stars = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as StarsInfoCC

        protocolBuffer.buffer.writeInt(cc.stars)
    }
}
