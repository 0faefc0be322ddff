/*
 * Sends invite requests (accept, reject and send) as SpaceCommands on the object in
 * Model.currentObject. Each method encodes one Long with its own codec into the buffer from
 * Model.modelProtocolBuffer and checks that a current object exists. It then builds the command
 * from that object's id and the method's id, and flips, sends and clears the buffer.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle.invite

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class MatchmakingGroupInviteModelServer(private val model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * These are the outgoing method ids. _acceptId and _rejectId share their first createInt64
     * argument but differ in the second, so the two ids are distinct.
     */
    val _acceptId: Long = createInt64(431621756, -755546185)
    val _rejectId: Long = createInt64(431621756, -1244296928)
    val _sendInviteId: Long = createInt64(136598198, 490692750)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private lateinit var _accept_senderIdCodec: ICodec
    private lateinit var _reject_senderIdCodec: ICodec
    private lateinit var _sendInvite_receiverCodec: ICodec

    init {
        _accept_senderIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _reject_senderIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _sendInvite_receiverCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    fun accept(senderId: Long) {
        _accept_senderIdCodec.encode(protocolBuffer, senderId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _acceptId, protocolBuffer)
        // The command id and the space both come from the same current object, so the request goes
        // through that object's space.
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun reject(senderId: Long) {
        _reject_senderIdCodec.encode(protocolBuffer, senderId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _rejectId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * receiver is written as the payload with no check here, so a receiver of 0 is encoded like
     * any other value.
     */
    fun sendInvite(receiver: Long) {
        _sendInvite_receiverCodec.encode(protocolBuffer, receiver)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _sendInviteId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing after sending lets the next accept, reject or sendInvite call start from an
        // empty buffer, and so can a call from the other server class sharing it.
        protocolBuffer.clear()
    }
}
