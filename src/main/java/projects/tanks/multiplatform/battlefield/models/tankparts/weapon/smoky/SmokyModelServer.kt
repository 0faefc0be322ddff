/*
 * Encodes and sends the three outgoing Smoky commands: a plain fire, a fire at a static point and
 * a fire at a target. Each method writes its arguments into one model protocol buffer with codecs
 * fetched at construction, then requires a current model object. It wraps the buffer in a
 * SpaceCommand carrying that object's id and the command's fixed id, flips the buffer, sends it
 * through the object's space and clears it. Because the buffer is shared by all three methods,
 * calls must not interleave.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.smoky

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class SmokyModelServer(private val model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * Command ids sent with each SpaceCommand; they must match the values the receiving side
     * expects.
     */
    private val _fireCommandId = createInt64(158866586, 759986797)

    fun get_fireCommandId(): Long {
        return _fireCommandId
    }

    private val _fireStaticCommandId = createInt64(1766359006, 1664614075)

    fun get_fireStaticCommandId(): Long {
        return _fireStaticCommandId
    }

    private val _fireTargetCommandId = createInt64(1692205066, -158539970)

    fun get_fireTargetCommandId(): Long {
        return _fireTargetCommandId
    }

    /**
     * All three commands of this instance write into this one buffer, so each command must be
     * fully encoded, sent and cleared before the next starts.
     */
    private val protocolBuffer: ProtocolBuffer = alternativa.client.model.impl.Model.getModelProtocolBuffer()
    private lateinit var _fireCommand_clientTimeCodec: ICodec
    private lateinit var _fireStaticCommand_clientTimeCodec: ICodec
    private lateinit var _fireStaticCommand_hitPointCodec: ICodec
    private lateinit var _fireTargetCommand_clientTimeCodec: ICodec
    private lateinit var _fireTargetCommand_hitPointCodec: ICodec
    private lateinit var _fireTargetCommand_hitPointWorldCodec: ICodec
    private lateinit var _fireTargetCommand_targetCodec: ICodec
    private lateinit var _fireTargetCommand_targetIncarnationCodec: ICodec
    private lateinit var _fireTargetCommand_targetPositionCodec: ICodec

    /**
     * One codec per argument is fetched once here, even where several share a type, so the send
     * methods only encode.
     */
    init {
        _fireCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        _fireStaticCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        _fireStaticCommand_hitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _fireTargetCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        _fireTargetCommand_targetCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _fireTargetCommand_targetIncarnationCodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
        _fireTargetCommand_targetPositionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _fireTargetCommand_hitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        _fireTargetCommand_hitPointWorldCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    /**
     * Encodes clientTime, then needs a current model object whose id and space address the
     * command; without one it throws.
     */
    fun fireCommand(clientTime: Int) {
        _fireCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        if (alternativa.client.model.impl.Model.getCurrentObject() == null) {
            throw Exception("Execute method without model context.")
        } else {
            // The command carries the current object's id, this command's id and the buffer
            // itself, which is flipped only after the command is built.
            val spaceCommand = SpaceCommand(
                alternativa.client.model.impl.Model.getCurrentObject().id,
                _fireCommandId,
                protocolBuffer
            )
            val _space = alternativa.client.model.impl.Model.getCurrentObject().space
            // Flip before sending so the sender reads the bytes just written, then clear so the
            // next command starts from an empty buffer.
            protocolBuffer.flip()
            _space.commandSender.sendCommand(spaceCommand)
            protocolBuffer.clear()
        }
    }

    /**
     * Writes the time and then the hit point; the receiver must read them in that order.
     */
    fun fireStaticCommand(clientTime: Int, hitPoint: Vector3) {
        _fireStaticCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        _fireStaticCommand_hitPointCodec.encode(protocolBuffer, hitPoint)
        if (alternativa.client.model.impl.Model.getCurrentObject() == null) {
            throw Exception("Execute method without model context.")
        } else {
            val spaceCommand = SpaceCommand(
                alternativa.client.model.impl.Model.getCurrentObject().id,
                _fireStaticCommandId,
                protocolBuffer
            )
            val _space = alternativa.client.model.impl.Model.getCurrentObject().space
            protocolBuffer.flip()
            _space.commandSender.sendCommand(spaceCommand)
            protocolBuffer.clear()
        }
    }

    /**
     * The six arguments are written in parameter order, from clientTime through hitPointWorld,
     * with targetIncarnation encoded as a Short; reordering these encode calls changes the layout
     * the receiver reads.
     */
    fun fireTargetCommand(
        clientTime: Int,
        target: IGameObject,
        targetIncarnation: Short,
        targetPosition: Vector3,
        hitPoint: Vector3,
        hitPointWorld: Vector3
    ) {
        _fireTargetCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        _fireTargetCommand_targetCodec.encode(protocolBuffer, target)
        _fireTargetCommand_targetIncarnationCodec.encode(protocolBuffer, targetIncarnation)
        _fireTargetCommand_targetPositionCodec.encode(protocolBuffer, targetPosition)
        _fireTargetCommand_hitPointCodec.encode(protocolBuffer, hitPoint)
        _fireTargetCommand_hitPointWorldCodec.encode(protocolBuffer, hitPointWorld)
        if (alternativa.client.model.impl.Model.getCurrentObject() == null) {
            throw Exception("Execute method without model context.")
        } else {
            val spaceCommand = SpaceCommand(
                alternativa.client.model.impl.Model.getCurrentObject().id,
                _fireTargetCommandId,
                protocolBuffer
            )
            val _space = alternativa.client.model.impl.Model.getCurrentObject().space
            protocolBuffer.flip()
            _space.commandSender.sendCommand(spaceCommand)
            protocolBuffer.clear()
        }
    }
}
