/*
 * Converts a FlameThrowerCC to and from a ProtocolBuffer as two floats on the buffer, coneAngle
 * and then range. There are no nested codecs, so init is empty, and decode and encode must keep
 * the same order.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower.FlameThrowerCC

class CodecFlameThrowerCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = FlameThrowerCC()

        cc.coneAngle = protocolBuffer.buffer.readFloat()
        cc.range = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is rejected before anything is written, so a failed encode leaves the buffer
        // untouched.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as FlameThrowerCC

        protocolBuffer.buffer.writeFloat(cc.coneAngle)
        protocolBuffer.buffer.writeFloat(cc.range)
    }
}
