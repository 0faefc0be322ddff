/*
 * Sends the spectator entrance request for a matchmaking mode to the server. enter encodes the
 * mode with an enum codec into the buffer shared through Model.modelProtocolBuffer. It then wraps
 * the bytes in a SpaceCommand addressed to the current object and hands the command to that
 * object's space for sending. It must run while Model.currentObject is set.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.spectator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

class MatchmakingSpectatorEntranceModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /*
     * На вход в режим просмотра боя из матчмейкинга
     */
    val _enterId: Long = createInt64(323483368, -617179503)
    private var model: IModel = model
    /**
     * The same buffer object is used by every model server that reads Model.modelProtocolBuffer,
     * so each send must leave it empty.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private var _enter_modeCodec: ICodec = protocol.getCodec(EnumCodecInfo(MatchmakingMode::class, false))

    /*
     * На вход в режим просмотра боя из матчмейкинга
     */
    fun enter(mode: MatchmakingMode): Unit {
        // The argument is encoded before the context check, in write mode.
        _enter_modeCodec.encode(protocolBuffer, mode)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _enterId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // Flip switches the buffer from writing to reading so the sender sees the encoded mode.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing resets the shared buffer so the next call starts writing at position zero.
        protocolBuffer.clear()
    }
}
