/*
 * Converts a RicochetCC to and from a ProtocolBuffer as seven values in alphabetical order of
 * property name. There are no nested codecs, so init is empty. Six values are floats, and the
 * fourth, maxRicochetCount, is an int.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.RicochetCC

class CodecRicochetCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RicochetCC()

        cc.energyCapacity = protocolBuffer.buffer.readFloat()
        cc.energyPerShot = protocolBuffer.buffer.readFloat()
        cc.energyRechargeSpeed = protocolBuffer.buffer.readFloat()
        // This int sits in the middle of the run of floats. The write at the matching position
        // must also use writeInt, or the values from here on may be misread.
        cc.maxRicochetCount = protocolBuffer.buffer.readInt()
        cc.shellRadius = protocolBuffer.buffer.readFloat()
        cc.shellSpeed = protocolBuffer.buffer.readFloat()
        cc.shotDistance = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RicochetCC

        protocolBuffer.buffer.writeFloat(cc.energyCapacity)
        protocolBuffer.buffer.writeFloat(cc.energyPerShot)
        protocolBuffer.buffer.writeFloat(cc.energyRechargeSpeed)
        protocolBuffer.buffer.writeInt(cc.maxRicochetCount)
        protocolBuffer.buffer.writeFloat(cc.shellRadius)
        protocolBuffer.buffer.writeFloat(cc.shellSpeed)
        protocolBuffer.buffer.writeFloat(cc.shotDistance)
    }
}
