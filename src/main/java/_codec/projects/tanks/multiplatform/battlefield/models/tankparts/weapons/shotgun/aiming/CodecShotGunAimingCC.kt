/*
 * Serializes ShotGunAimingCC as two raw floats, coneHorizontalAngle then coneVerticalAngle,
 * followed by the int pelletCount. init is empty because no sub-codec is needed.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC

class CodecShotGunAimingCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShotGunAimingCC()

        cc.coneHorizontalAngle = protocolBuffer.buffer.readFloat()
        cc.coneVerticalAngle = protocolBuffer.buffer.readFloat()
        // pelletCount is read as an int only after both angle floats have been consumed. Otherwise
        // the count would come from the wrong bytes.
        cc.pelletCount = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShotGunAimingCC

        protocolBuffer.buffer.writeFloat(cc.coneHorizontalAngle)
        protocolBuffer.buffer.writeFloat(cc.coneVerticalAngle)
        protocolBuffer.buffer.writeInt(cc.pelletCount)
    }
}
