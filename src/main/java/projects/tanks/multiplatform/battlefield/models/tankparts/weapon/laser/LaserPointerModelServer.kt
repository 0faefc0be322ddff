/*
 * Sends laser pointer calls from this client. Each public method encodes its arguments into the
 * Model.modelProtocolBuffer reference and wraps it in a SpaceCommand with Model.currentObject's id
 * and a fixed method id. That command goes to the command sender of the object's space.
 * Model.currentObject must be non-null at call time, otherwise an exception is thrown. The buffer
 * is flipped before sending and cleared afterwards, so the next call starts writing into an empty
 * buffer.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class LaserPointerModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _aimAtTankId = createInt64(378246388, -1614466693)

    val _hideId = createInt64(1929188336, 1755522623)

    val _updateDirectionId = createInt64(840274237, -606345319)

    /**
     * This is one buffer reused by every call rather than one allocated per call, so each method
     * must finish with clear.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _aimAtTank_targetTankCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    private var _aimAtTank_localSpotPositionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))

    private var _updateDirection_projectionOnVerticalAxisCodec: ICodec = protocol.getCodec(TypeCodecInfo(Float::class, false))

    fun updateDirection(projectionOnVerticalAxis: Float) {
        // The argument is encoded before the context check, so it is written even when the call
        // then throws for a missing object.
        _updateDirection_projectionOnVerticalAxisCodec.encode(protocolBuffer, projectionOnVerticalAxis)
        val modelObject = Model.currentObject
        if (modelObject != null) {
            val command = SpaceCommand(modelObject.id, _updateDirectionId, protocolBuffer)
            val space = modelObject.space
            // flip comes after the command is built but before sending, so the sender reads from
            // the encoded bytes.
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            protocolBuffer.clear()
            return
        }
        throw Exception("Execute method without model context.")
    }

    fun aimAtTank(targetTank: IGameObject, localSpotPosition: Vector3) {
        // The order of these two encodes sets the byte layout of the command: target tank first,
        // then spot position.
        _aimAtTank_targetTankCodec.encode(protocolBuffer, targetTank)
        _aimAtTank_localSpotPositionCodec.encode(protocolBuffer, localSpotPosition)
        val modelObject = Model.currentObject
        if (modelObject != null) {
            val command = SpaceCommand(modelObject.id, _aimAtTankId, protocolBuffer)
            val space = modelObject.space
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            protocolBuffer.clear()
            return
        }
        throw Exception("Execute method without model context.")
    }

    /**
     * No arguments are encoded, so the command carries whatever the buffer holds, which is
     * normally empty after the previous clear.
     */
    fun hide() {
        val modelObject = Model.currentObject
        if (modelObject != null) {
            val command = SpaceCommand(modelObject.id, _hideId, protocolBuffer)
            val space = modelObject.space
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            protocolBuffer.clear()
            return
        }
        throw Exception("Execute method without model context.")
    }
}
