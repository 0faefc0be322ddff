/*
 * Converts a SpeedCharacteristicsCC to and from 13 float fields written back to back on the raw
 * buffer, with no sub-codecs and so an empty init. The fields go in alphabetical order by property
 * name: base values first, then current values, then the reverse, side, turn and
 * turn-stabilization accelerations. decode and encode must list them in exactly the same order,
 * because this codec writes only bare floats with no names or markers. For example, if encode
 * wrote baseSpeed before baseAcceleration while decode kept this order, a speed of 10 would arrive
 * as the acceleration.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics.SpeedCharacteristicsCC

class CodecSpeedCharacteristicsCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SpeedCharacteristicsCC()

        cc.baseAcceleration = protocolBuffer.buffer.readFloat()
        cc.baseSpeed = protocolBuffer.buffer.readFloat()
        cc.baseTurnSpeed = protocolBuffer.buffer.readFloat()
        cc.baseTurretRotationSpeed = protocolBuffer.buffer.readFloat()
        // The current values follow the four base values in the same sub-order: acceleration,
        // speed, turn speed, turret rotation speed.
        cc.currentAcceleration = protocolBuffer.buffer.readFloat()
        cc.currentSpeed = protocolBuffer.buffer.readFloat()
        cc.currentTurnSpeed = protocolBuffer.buffer.readFloat()
        cc.currentTurretRotationSpeed = protocolBuffer.buffer.readFloat()
        cc.reverseAcceleration = protocolBuffer.buffer.readFloat()
        cc.reverseTurnAcceleration = protocolBuffer.buffer.readFloat()
        cc.sideAcceleration = protocolBuffer.buffer.readFloat()
        cc.turnAcceleration = protocolBuffer.buffer.readFloat()
        cc.turnStabilizationAcceleration = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SpeedCharacteristicsCC

        // This mirrors decode with the same 13 fields in the same order, so adding a field means
        // inserting it at the same position in both methods.
        protocolBuffer.buffer.writeFloat(cc.baseAcceleration)
        protocolBuffer.buffer.writeFloat(cc.baseSpeed)
        protocolBuffer.buffer.writeFloat(cc.baseTurnSpeed)
        protocolBuffer.buffer.writeFloat(cc.baseTurretRotationSpeed)
        protocolBuffer.buffer.writeFloat(cc.currentAcceleration)
        protocolBuffer.buffer.writeFloat(cc.currentSpeed)
        protocolBuffer.buffer.writeFloat(cc.currentTurnSpeed)
        protocolBuffer.buffer.writeFloat(cc.currentTurretRotationSpeed)
        protocolBuffer.buffer.writeFloat(cc.reverseAcceleration)
        protocolBuffer.buffer.writeFloat(cc.reverseTurnAcceleration)
        protocolBuffer.buffer.writeFloat(cc.sideAcceleration)
        protocolBuffer.buffer.writeFloat(cc.turnAcceleration)
        protocolBuffer.buffer.writeFloat(cc.turnStabilizationAcceleration)
    }
}
