/*
 * Serializes the arguments of six tank actions into one shared protocol buffer and sends each as a
 * space command for the object in the current model context. Each public method writes its
 * arguments through codecs fetched once at construction, in a fixed order. It then wraps the
 * buffer in a SpaceCommand tagged with that method's fixed 64-bit id, flips the buffer, hands it
 * to the space's command sender and clears it. Because every method writes into the same
 * Model.modelProtocolBuffer, one call must finish sending before another starts writing.
 */
package projects.tanks.multiplatform.battlefield.models.user.tank

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand

class TankModelServer(model: IModel) {
    /**
     * Resolved through ServiceDelegate, so an IProtocol service must be available before
     * construction, because init calls getCodec on it.
     */
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model: IModel

    /**
     * Holds Model.modelProtocolBuffer, which every method here both writes and sends, so calls
     * must not interleave.
     */
    private var protocolBuffer: ProtocolBuffer

    /**
     * Each of the six public ids below tags the SpaceCommand sent by the method of the same name,
     * so the receiver can tell which action the payload belongs to.
     */
    val _deathConfirmationCommandId: Long

    val _fullMoveCommandId: Long

    val _handleCollisionWithOtherTankId: Long

    val _moveCommandId: Long

    val _movementControlCommandId: Long

    val _rotateTurretCommandId: Long

    /**
     * Each codec is bound to one argument of one method; methods with the same argument types
     * still keep separate codec fields.
     */
    private val _fullMoveCommand_clientTimeCodec: ICodec

    private val _fullMoveCommand_specificationIdCodec: ICodec

    private val _fullMoveCommand_moveCommandCodec: ICodec

    private val _fullMoveCommand_rotateTurretCommandCodec: ICodec

    private val _handleCollisionWithOtherTank_otherTankZVelocityCodec: ICodec

    private val _moveCommand_clientTimeCodec: ICodec

    private val _moveCommand_specificationIdCodec: ICodec

    private val _moveCommand_moveCommandCodec: ICodec

    private val _movementControlCommand_clientTimeCodec: ICodec

    private val _movementControlCommand_specificationIdCodec: ICodec

    private val _movementControlCommand_controlCodec: ICodec

    private val _movementControlCommand_turnSpeedNumberCodec: ICodec

    private val _rotateTurretCommand_clientTimeCodec: ICodec

    private val _rotateTurretCommand_rotateTurretCommandCodec: ICodec

    private val _rotateTurretCommand_incarnationIdCodec: ICodec

    /**
     * Ids and codecs are resolved once here, so each send only encodes and never looks up a codec.
     */
    init {
        this._deathConfirmationCommandId = createInt64(674088239, -466180297)
        this._fullMoveCommandId = createInt64(1469435049, 418614378)
        this._handleCollisionWithOtherTankId = createInt64(27305946, 689085087)
        this._moveCommandId = createInt64(2114337908, 577714981)
        this._movementControlCommandId = createInt64(1028282615, 1943158798)
        this._rotateTurretCommandId = createInt64(785096439, -1657218933)
        this.protocolBuffer = Model.modelProtocolBuffer
        // Codecs are looked up by type, with the second TypeCodecInfo argument false for every
        // argument here; the MoveCommand and RotateTurretCommand codecs encode whole objects.
        this._fullMoveCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._fullMoveCommand_specificationIdCodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
        this._fullMoveCommand_moveCommandCodec = protocol.getCodec(TypeCodecInfo(MoveCommand::class, false))
        this._fullMoveCommand_rotateTurretCommandCodec =
            protocol.getCodec(TypeCodecInfo(RotateTurretCommand::class, false))
        this._handleCollisionWithOtherTank_otherTankZVelocityCodec = protocol.getCodec(TypeCodecInfo(Float::class,
                false))
        this._moveCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._moveCommand_specificationIdCodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
        this._moveCommand_moveCommandCodec = protocol.getCodec(TypeCodecInfo(MoveCommand::class, false))
        this._movementControlCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._movementControlCommand_specificationIdCodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
        this._movementControlCommand_controlCodec = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        this._movementControlCommand_turnSpeedNumberCodec = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        this._rotateTurretCommand_clientTimeCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._rotateTurretCommand_rotateTurretCommandCodec =
            protocol.getCodec(TypeCodecInfo(RotateTurretCommand::class, false))
        this._rotateTurretCommand_incarnationIdCodec = protocol.getCodec(TypeCodecInfo(Short::class, false))

        this.model = model
    }

    /**
     * Takes no arguments, so nothing is encoded before the buffer is flipped and the command
     * carries only the object id and the method id.
     */
    fun deathConfirmationCommand() {
        // Model.currentObject supplies both the target id and the space whose command sender is
        // used; without it no command can be addressed.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")

        val spaceCommand =
                SpaceCommand(Model.currentObject.id, this._deathConfirmationCommandId, this.protocolBuffer)
        val space = Model.currentObject.space
        // Flip runs only after all argument bytes are written, so the sender sees exactly this
        // call's payload.
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        // Clearing after the send leaves the shared buffer empty for the next method call.
        protocolBuffer.clear()
    }

    /**
     * Encodes clientTime, specificationId, moveCommand, then rotateTurretCommand; this write order
     * is the payload layout, so reordering these calls changes what the receiver decodes.
     */
    fun fullMoveCommand(
        clientTime: Int,
        specificationId: Short,
        moveCommand: MoveCommand,
        rotateTurretCommand: RotateTurretCommand
    ) {
        this._fullMoveCommand_clientTimeCodec.encode(
            protocolBuffer,
            clientTime
        )
        this._fullMoveCommand_specificationIdCodec.encode(
            protocolBuffer,
            specificationId
        )
        this._fullMoveCommand_moveCommandCodec.encode(
            protocolBuffer,
            moveCommand
        )
        this._fullMoveCommand_rotateTurretCommandCodec.encode(
            protocolBuffer,
            rotateTurretCommand
        )

        // The context check comes after encoding, so the arguments are already in the shared
        // buffer when it runs.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")

        val spaceCommand =
                SpaceCommand(Model.currentObject.id, this._fullMoveCommandId, this.protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * Sends a single Float payload, the other tank's Z velocity, under the collision id.
     */
    fun handleCollisionWithOtherTank(otherTankZVelocity: Float) {
        this._handleCollisionWithOtherTank_otherTankZVelocityCodec.encode(
            protocolBuffer,
            otherTankZVelocity
        )

        if (Model.currentObject == null) throw Exception("Execute method without model context.")

        val spaceCommand =
                SpaceCommand(
                    Model.currentObject.id, this._handleCollisionWithOtherTankId,
                    this.protocolBuffer
                )
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * Same layout as fullMoveCommand without the trailing RotateTurretCommand: clientTime,
     * specificationId, then moveCommand.
     */
    fun moveCommand(clientTime: Int, specificationId: Short, moveCommand: MoveCommand) {
        this._moveCommand_clientTimeCodec.encode(protocolBuffer, clientTime)
        this._moveCommand_specificationIdCodec.encode(protocolBuffer, specificationId)
        this._moveCommand_moveCommandCodec.encode(protocolBuffer, moveCommand)

        if (Model.currentObject == null) throw Exception("Execute method without model context.")

        val spaceCommand = SpaceCommand(Model.currentObject.id, this._moveCommandId, this.protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * Writes clientTime, specificationId, then control and turnSpeedNumber as one Byte each, so
     * both values must fit in a Byte's signed range of -128 to 127.
     */
    fun movementControlCommand(clientTime: Int, specificationId: Short, control: Byte, turnSpeedNumber: Byte) {
        this._movementControlCommand_clientTimeCodec.encode(
            protocolBuffer,
            clientTime
        )
        this._movementControlCommand_specificationIdCodec.encode(
            protocolBuffer,
            specificationId
        )
        this._movementControlCommand_controlCodec.encode(
            protocolBuffer,
            control
        )
        this._movementControlCommand_turnSpeedNumberCodec.encode(
            protocolBuffer,
            turnSpeedNumber
        )

        if (Model.currentObject == null) throw Exception("Execute method without model context.")

        val spaceCommand =
                SpaceCommand(
                    Model.currentObject.id, this._movementControlCommandId,
                    this.protocolBuffer
                )
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * Unlike the move commands, this one has no specificationId and puts a Short incarnationId
     * after the turret data: clientTime, rotateTurretCommand, incarnationId.
     */
    fun rotateTurretCommand(clientTime: Int, rotateTurretCommand: RotateTurretCommand, incarnationId: Short) {
        this._rotateTurretCommand_clientTimeCodec.encode(
            protocolBuffer,
            clientTime
        )
        this._rotateTurretCommand_rotateTurretCommandCodec.encode(
            protocolBuffer,
            rotateTurretCommand
        )
        // Written last, so the incarnationId sits at the end of the payload.
        this._rotateTurretCommand_incarnationIdCodec.encode(protocolBuffer, incarnationId)

        if (Model.currentObject == null) throw Exception("Execute method without model context.")

        // Built with the same shared buffer as every other method; the flip, send and clear that
        // follow finish this call's use of it.
        val spaceCommand =
                SpaceCommand(Model.currentObject.id, this._rotateTurretCommandId, this.protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }
}
