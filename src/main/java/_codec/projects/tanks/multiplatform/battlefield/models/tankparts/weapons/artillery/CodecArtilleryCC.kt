/*
 * Converts an ArtilleryCC to and from a ProtocolBuffer as seven primitive values on the buffer, in
 * alphabetical order of property name: six floats, then speedsCount as an int. No nested codecs
 * are used, so init is empty.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC

class CodecArtilleryCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ArtilleryCC()

        cc.chargingTime = protocolBuffer.buffer.readFloat()
        cc.initialTurretAngle = protocolBuffer.buffer.readFloat()
        cc.maxShellSpeed = protocolBuffer.buffer.readFloat()
        // maxShellSpeed is read before minShellSpeed, following the name order.
        cc.minShellSpeed = protocolBuffer.buffer.readFloat()
        cc.shellGravityCoef = protocolBuffer.buffer.readFloat()
        cc.shellRadius = protocolBuffer.buffer.readFloat()
        // The last value is the only int, so both the read and the write must use the int form
        // here.
        cc.speedsCount = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ArtilleryCC

        protocolBuffer.buffer.writeFloat(cc.chargingTime)
        protocolBuffer.buffer.writeFloat(cc.initialTurretAngle)
        protocolBuffer.buffer.writeFloat(cc.maxShellSpeed)
        protocolBuffer.buffer.writeFloat(cc.minShellSpeed)
        protocolBuffer.buffer.writeFloat(cc.shellGravityCoef)
        protocolBuffer.buffer.writeFloat(cc.shellRadius)
        protocolBuffer.buffer.writeInt(cc.speedsCount)
    }
}
