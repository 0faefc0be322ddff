/*
 * Encodes outgoing calls for this weapon model and sends them as space commands for the object
 * currently in model context. Each of the four methods follows the same sequence. It encodes its
 * arguments into the shared Model.modelProtocolBuffer, requires Model.currentObject, wraps the
 * buffer in a SpaceCommand with the method's id, flips the buffer, sends the command, then clears
 * the buffer. Because the buffer is shared, each call must finish before the next one starts.
 * Arguments are written in parameter order, so the receiving side must decode them in that same
 * order.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing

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

open class IsisModelServer constructor(private val model: IModel) {

    private val protocol: IProtocol
        by ServiceDelegate(IProtocol::class, null)

    /**
     * Outgoing method ids; the receiver dispatches on these values, so each one must stay paired
     * with its argument layout below.
     */
    val _resetTargetId: Long = createInt64(315477850, 74416950)
    val _setTargetId: Long = createInt64(724350021, -1874612855)
    val _stopWeaponCommandId: Long = createInt64(2132283949, 89958307)
    val _tickCommandId: Long = createInt64(315880994, 956762724)

    /**
     * The buffer comes from Model and is not owned by this instance; every successful send leaves
     * it cleared for the next caller.
     */
    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    /**
     * Codecs are looked up once at construction, one per argument, so the protocol service must
     * already be available when IsisModelBase.initCodecs creates this server.
     */
    private val _resetTarget_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _setTarget_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _setTarget_targetCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    private val _setTarget_targetIncarnationCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
    private val _setTarget_localHitPointCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    private val _stopWeaponCommand_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _tickCommand_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _tickCommand_targetIncarnationCodec: ICodec = protocol.getCodec(TypeCodecInfo(Short::class, false))
    private val _tickCommand_targetPositionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    private val _tickCommand_localHitPointCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))

    /**
     * Sends only a time value, with no target data.
     */
    fun resetTarget(time: Int) {
        this._resetTarget_timeCodec.encode(protocolBuffer, time)
        // Commands are addressed by the current object's id and sent through that object's space,
        // so a call outside model context has nowhere to go.
        if (Model.currentObject == null)
            throw Exception("Execute method without model context.")
        val command = SpaceCommand(
                Model.currentObject.id,
                _resetTargetId,
                protocolBuffer
        )
        val space = Model.currentObject.space
        // The buffer is flipped after the command is built but before sending, then cleared
        // afterwards, so the next call starts from an empty buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Unlike tickCommand, this sends the target object itself along with its incarnation and the
     * hit point in the target's local frame.
     */
    fun setTarget(time: Int, target: IGameObject, targetIncarnation: Short, localHitPoint: Vector3) {
        this._setTarget_timeCodec.encode(protocolBuffer, time)
        this._setTarget_targetCodec.encode(protocolBuffer, target)
        this._setTarget_targetIncarnationCodec.encode(protocolBuffer, targetIncarnation)
        this._setTarget_localHitPointCodec.encode(protocolBuffer, localHitPoint)
        if (Model.currentObject == null)
            throw Exception("Execute method without model context.")
        val command = SpaceCommand(
                Model.currentObject.id,
                _setTargetId,
                protocolBuffer
        )
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Sends only a time value under the stopWeaponCommand id, which is distinct from the incoming
     * stopWeapon id in IsisModelBase.
     */
    fun stopWeaponCommand(time: Int) {
        this._stopWeaponCommand_timeCodec.encode(protocolBuffer, time)
        if (Model.currentObject == null)
            throw Exception("Execute method without model context.")
        val command = SpaceCommand(
                Model.currentObject.id,
                _stopWeaponCommandId,
                protocolBuffer
        )
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Carries no target object, only its incarnation followed by two Vector3 values: the target
     * position and then the local hit point, in that order.
     */
    fun tickCommand(time: Int, targetIncarnation: Short, targetPosition: Vector3, localHitPoint: Vector3) {
        this._tickCommand_timeCodec.encode(protocolBuffer, time)
        this._tickCommand_targetIncarnationCodec.encode(protocolBuffer, targetIncarnation)
        this._tickCommand_targetPositionCodec.encode(protocolBuffer, targetPosition)
        this._tickCommand_localHitPointCodec.encode(protocolBuffer, localHitPoint)
        if (Model.currentObject == null)
            throw Exception("Execute method without model context.")
        val command = SpaceCommand(
                Model.currentObject.id,
                _tickCommandId,
                protocolBuffer
        )
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
