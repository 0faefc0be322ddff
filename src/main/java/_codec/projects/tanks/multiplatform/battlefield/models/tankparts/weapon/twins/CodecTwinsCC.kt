/*
 * Converts a TwinsCC to and from a ProtocolBuffer as three floats on the buffer: distance,
 * shellRadius and speed. There are no nested codecs, so init is empty.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.TwinsCC

class CodecTwinsCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TwinsCC()

        cc.distance = protocolBuffer.buffer.readFloat()
        cc.shellRadius = protocolBuffer.buffer.readFloat()
        cc.speed = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TwinsCC

        // The write order mirrors decode. Since all three values are floats, a mismatch would swap
        // values without raising any error.
        protocolBuffer.buffer.writeFloat(cc.distance)
        protocolBuffer.buffer.writeFloat(cc.shellRadius)
        protocolBuffer.buffer.writeFloat(cc.speed)
    }
}
