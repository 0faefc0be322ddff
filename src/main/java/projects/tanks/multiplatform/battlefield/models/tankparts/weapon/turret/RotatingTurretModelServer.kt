/*
 * Encodes turret updates and sends them to the server as space commands. The codecs for every
 * argument are resolved once in init. Each send method writes the client time, the incarnation id
 * and the turret state into the shared Model.modelProtocolBuffer, in that order. It then wraps the
 * buffer in a SpaceCommand addressed to Model.currentObject, flips it, sends it and clears it. The
 * buffer is shared, so sends must not interleave, and each one goes to whatever object is current
 * when it is called.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.turret

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand

class RotatingTurretModelServer(var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val _updateTurretId: Long = 9104272051780892205L
    val _updateTurretCompactId: Long = 8151039237680087094L
    /**
     * This defaults to the same static buffer that IdleKickerModelServer also writes into.
     */
    var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    var _updateTurret_clientTimeCodec: ICodec
    var _updateTurret_incarnationIdCodec: ICodec
    var _updateTurret_turretStateCommandCodec: ICodec
    var _updateTurretCompact_clientTimeCodec: ICodec
    var _updateTurretCompact_incarnationIdCodec: ICodec
    var _updateTurretCompact_turretStateCommandCodec: ICodec

    init {
        _updateTurret_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        _updateTurret_incarnationIdCodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
        _updateTurret_turretStateCommandCodec = protocol.getCodec(TypeCodecInfo(TurretStateCommand::class, false))
        _updateTurretCompact_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        _updateTurretCompact_incarnationIdCodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
        // The compact variant encodes the turret state with a plain Int codec instead of the
        // TurretStateCommand codec.
        _updateTurretCompact_turretStateCommandCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    }

    fun updateTurret(clientTime: Int, incarnationId: Short, turretStateCommand: TurretStateCommand) {
        // The order of these encodes fixes the layout on the wire, and the receiver must decode
        // the fields in the same order.
        _updateTurret_clientTimeCodec.encode(protocolBuffer, clientTime)
        _updateTurret_incarnationIdCodec.encode(protocolBuffer, incarnationId)
        _updateTurret_turretStateCommandCodec.encode(protocolBuffer, turretStateCommand)
        val command = SpaceCommand(Model.currentObject.id, _updateTurretId, protocolBuffer)
        val space = Model.currentObject.space
        // flip switches the buffer from writing to reading, so the sender sees exactly the bytes
        // that were just encoded.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // clear runs only after sendCommand returns; it resets the buffer so the next command
        // starts empty.
        protocolBuffer.clear()
    }

    /**
     * This follows the same encode, flip, send and clear sequence as updateTurret, with its own
     * method id and an int turret state.
     */
    fun updateTurretCompact(clientTime: Int, incarnationId: Short, turretStateCommand: Int) {
        _updateTurretCompact_clientTimeCodec.encode(protocolBuffer, clientTime)
        _updateTurretCompact_incarnationIdCodec.encode(protocolBuffer, incarnationId)
        _updateTurretCompact_turretStateCommandCodec.encode(protocolBuffer, turretStateCommand)
        val command = SpaceCommand(Model.currentObject.id, _updateTurretCompactId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
