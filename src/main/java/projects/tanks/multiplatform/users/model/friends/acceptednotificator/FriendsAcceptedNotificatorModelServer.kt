/*
 * Sends the remove call for the current model object to the server. The user id is encoded into
 * the shared model buffer, then wrapped in a SpaceCommand addressed to the current object and the
 * remove method id. The command is sent and the buffer is cleared for the next call.
 */
package projects.tanks.multiplatform.users.model.friends.acceptednotificator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class FriendsAcceptedNotificatorModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    val _removeId = createInt64(1806777076, -998770075)

    /**
     * This buffer is Model.modelProtocolBuffer, which every model shares, so it must be empty
     * again after each send.
     */
    private var protocolBuffer = Model.modelProtocolBuffer

    private var _remove_userIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false)) 

    fun remove(userId: Long) {
        _remove_userIdCodec.encode(protocolBuffer, userId)
        // A model context is required: calling remove outside one throws here.
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(currentObject.id, _removeId, protocolBuffer)
        // Flipping switches the buffer from writing to reading, so the sender reads only the bytes
        // just encoded.
        protocolBuffer.flip()
        currentObject.space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
