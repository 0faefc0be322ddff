/*
 * Sends grenade events from this client for the current object. Each method encodes its arguments
 * into the shared Model.modelProtocolBuffer, one codec per argument. It then wraps the buffer in a
 * SpaceCommand tagged with Model.currentObject's id and the method id, flips the buffer, sends it
 * through that object's space and clears it. Because the buffer is shared, one call must finish
 * before the next starts writing.
 */
package projects.tanks.multiplatform.battlefield.models.grenade

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.type.ISpace
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellHit

class BazookaModelServer(var model: IModel) {

    /**
     * These are outgoing method ids placed in each SpaceCommand, and their values differ from the
     * ids BazookaModelBase listens for.
     */
    val _detonateId: Long = 264604046110495109L

    val _shotId: Long = 5563799292168998187L

    val _stopId: Long = 5563799292168986659L

    private val protocol: IProtocol by ServiceDelegate<IProtocol>()

    var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /**
     * Codecs are fetched once, when the server is built, one per argument, even where several
     * arguments share a type such as Int or Vector3.
     */
    var _detonate_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false));

    var _detonate_shellHitCodec: ICodec = protocol.getCodec(TypeCodecInfo(ShellHit::class, false));

    /**
     * Impact points are sent as a list whose elements use the Vector3 codec.
     */
    var _detonate_impactPointsCodec: ICodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), false));

    var _detonate_triggerCodec: ICodec = protocol.getCodec(EnumCodecInfo(GrenadeTrigger::class, false));

    var _shot_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false));

    var _shot_shotIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false));

    var _shot_originCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false));

    var _shot_directionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false));

    var _shot_speedCodec: ICodec = protocol.getCodec(TypeCodecInfo(Float::class, false));

    var _stop_timeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false));

    var _stop_shellHitCodec: ICodec = protocol.getCodec(TypeCodecInfo(ShellHit::class, false));

    var _stop_impactPointsCodec: ICodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), false));

    /**
     * This writes time, shellHit, impactPoints and trigger in that order, and the receiver must
     * read them back in the same order.
     */
    public fun detonate(time: Int, shellHit: ShellHit, impactPoints: List<Vector3>, trigger: GrenadeTrigger): Unit {
        _detonate_timeCodec.encode(protocolBuffer, time)
        _detonate_shellHitCodec.encode(protocolBuffer, shellHit)
        _detonate_impactPointsCodec.encode(protocolBuffer, impactPoints)
        _detonate_triggerCodec.encode(protocolBuffer, trigger)
        val command = alternativa.client.network.command.SpaceCommand((Model.currentObject.id), _detonateId, protocolBuffer)
        val space: ISpace = (Model.currentObject.space)
        // The buffer is flipped after the command is built and before sendCommand. It is cleared
        // only after sending, so the next call writes into an empty buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Here time is written first and shotId second, unlike the incoming shot call, which starts
     * with shotId.
     */
    public fun shot(time: Int, shotId: Int, origin: Vector3, direction: Vector3, speed: Float): Unit {
        _shot_timeCodec.encode(protocolBuffer, time)
        _shot_shotIdCodec.encode(protocolBuffer, shotId)
        _shot_originCodec.encode(protocolBuffer, origin)
        _shot_directionCodec.encode(protocolBuffer, direction)
        _shot_speedCodec.encode(protocolBuffer, speed)
        val command = alternativa.client.network.command.SpaceCommand((Model.currentObject.id), _shotId, protocolBuffer)
        val space: ISpace = (Model.currentObject.space)
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * stop sends the same first three fields as detonate but no trigger.
     */
    public fun stop(time: Int, shellHit: ShellHit, impactPoints: List<Vector3>): Unit {
        _stop_timeCodec.encode(protocolBuffer, time)
        _stop_shellHitCodec.encode(protocolBuffer, shellHit)
        _stop_impactPointsCodec.encode(protocolBuffer, impactPoints)
        val command = alternativa.client.network.command.SpaceCommand((Model.currentObject.id), _stopId, protocolBuffer)
        val space: ISpace = (Model.currentObject.space)
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
