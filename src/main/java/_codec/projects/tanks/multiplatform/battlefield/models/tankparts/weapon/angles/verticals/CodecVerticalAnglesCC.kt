/*
 * Converts a VerticalAnglesCC to and from a ProtocolBuffer as two floats written directly to the
 * buffer, angleDown first and then angleUp. No nested codecs are involved, so init has nothing to
 * resolve.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.VerticalAnglesCC

class CodecVerticalAnglesCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = VerticalAnglesCC()

        cc.angleDown = protocolBuffer.buffer.readFloat()
        cc.angleUp = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as VerticalAnglesCC

        // Swapping these two writes without also swapping the reads would exchange the two angles
        // for the reading side, with no error raised.
        protocolBuffer.buffer.writeFloat(cc.angleDown)
        protocolBuffer.buffer.writeFloat(cc.angleUp)
    }
}
