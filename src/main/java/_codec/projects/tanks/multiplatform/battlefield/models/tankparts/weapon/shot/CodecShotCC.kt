/*
 * Converts a ShotCC to and from a ProtocolBuffer as one value, reloadMsec, read and written as a
 * float directly on the buffer. There are no nested codecs, so init is empty.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot.ShotCC

class CodecShotCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShotCC()

        cc.reloadMsec = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is rejected before anything is written.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShotCC

        protocolBuffer.buffer.writeFloat(cc.reloadMsec)
    }
}
