/*
 * Sends this weapon's shot commands from the client to the server. Each sender writes its
 * parameters into the shared Model.modelProtocolBuffer, using codecs built for each parameter at
 * construction. It wraps them in a SpaceCommand addressed to Model.currentObject under its own
 * command id. It then flips the buffer, hands the command to the current space's command sender
 * and clears the buffer. Every sender must run while Model.currentObject is set, or it throws.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.thunder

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

open class ThunderModelServer(private var model: IModel) {
    /** Services */
    private val protocol: IProtocol by ServiceDelegate()

    /** Commands info */
    val _shootCommandId: Long = createInt64(304771021, -505618508)
    val _shootStaticCommandId: Long = createInt64(119662358, 318565694)
    val _shootTargetCommandId: Long = createInt64(193816297, 2141719739)

    /** Buffer */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /** Codec */
    private var _shootCommand_shotTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private var _shootStaticCommand_shotTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private var _shootStaticCommand_directionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    private var _shootTargetCommand_shotTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private var _shootTargetCommand_relativeHitPointCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    private var _shootTargetCommand_targetCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    private var _shootTargetCommand_targetIncarnationCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
    private var _shootTargetCommand_targetPositionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    private var _shootTargetCommand_hitPointWorldCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))

    /** Sender */
    fun shootCommand(shotTime: Int) {
        // Trans params
        _shootCommand_shotTimeCodec.encode(protocolBuffer, shotTime)

        // Send command
        val sc = SpaceCommand(Model.currentObject?.id ?: run { throw Exception("Execute method without model context.") }, _shootCommandId, protocolBuffer)
        // The command's object and its space both come from Model.currentObject, so callers must
        // invoke senders inside a model context, or an Exception with this message is thrown.
        val space = Model.currentObject?.space ?: run { throw Exception("Execute method without model context.") }
        // The flip comes after every parameter is encoded and after the SpaceCommand is built on
        // this buffer, so the sender sees exactly the bytes just written.
        protocolBuffer.flip()
        space.commandSender.sendCommand(sc)
        // Clearing after the send empties the shared buffer, so the next command, from this model
        // or another, starts at the beginning.
        protocolBuffer.clear()
    }


    /**
     * The direction is written right after the shot time, and the receiving side must read them in
     * that order.
     */
    fun shootStaticCommand(shotTime: Int, direction: Vector3) {
        // Trans params
        _shootStaticCommand_shotTimeCodec.encode(protocolBuffer, shotTime)
        _shootStaticCommand_directionCodec.encode(protocolBuffer, direction)

        // Send command
        val sc = SpaceCommand(Model.currentObject?.id ?: run { throw Exception("Execute method without model context.") }, _shootStaticCommandId, protocolBuffer)
        val space = Model.currentObject?.space ?: run { throw Exception("Execute method without model context.") }
        protocolBuffer.flip()
        space.commandSender.sendCommand(sc)
        protocolBuffer.clear()
    }


    /**
     * Writes six values in this order: shot time, relative hit point, target, target incarnation
     * as a Short, target position and world hit point. Changing the order or a codec type changes
     * the wire format that the server reads.
     */
    fun shootTargetCommand(shotTime: Int, relativeHitPoint: Vector3, target: IGameObject, targetIncarnation: Short,
                           targetPosition: Vector3, hitPointWorld: Vector3) {
        // Trans params
        _shootTargetCommand_shotTimeCodec.encode(protocolBuffer, shotTime)
        _shootTargetCommand_relativeHitPointCodec.encode(protocolBuffer, relativeHitPoint)
        _shootTargetCommand_targetCodec.encode(protocolBuffer, target)
        _shootTargetCommand_targetIncarnationCodec.encode(protocolBuffer, targetIncarnation)
        _shootTargetCommand_targetPositionCodec.encode(protocolBuffer, targetPosition)
        _shootTargetCommand_hitPointWorldCodec.encode(protocolBuffer, hitPointWorld)

        // Send command
        val sc = SpaceCommand(Model.currentObject?.id ?: run { throw Exception("Execute method without model context.") }, _shootTargetCommandId, protocolBuffer)
        val space = Model.currentObject?.space ?: run { throw Exception("Execute method without model context.") }
        protocolBuffer.flip()
        space.commandSender.sendCommand(sc)
        protocolBuffer.clear()
    }

}
