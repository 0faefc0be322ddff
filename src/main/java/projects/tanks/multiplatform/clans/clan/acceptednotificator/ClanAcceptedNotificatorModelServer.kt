/*
 * Sends a remove request for one user id on behalf of the object the model is currently bound to.
 * The id is encoded into the buffer shared by all models, wrapped in a space command for that
 * object and sent through the object's space.
 */
package projects.tanks.multiplatform.clans.clan.acceptednotificator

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

open class ClanAcceptedNotificatorModelServer(model : IModel) {

    private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
    val _removeId : Long = createInt64(1326953817, 583214193)
    private var model : IModel = model
    private var protocolBuffer : ProtocolBuffer = Model.modelProtocolBuffer
    private var _remove_userIdCodec : ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    fun remove(userId : Long) {
        _remove_userIdCodec.encode(protocolBuffer, userId)

        if (Model.currentObject != null) {
            val command = SpaceCommand(Model.currentObject.id, _removeId, protocolBuffer)
            val space : ISpace = Model.currentObject.space
            // Switches the shared buffer to reading so the sender starts at the encoded id;
            // clearing it after sending leaves it empty for the next call.
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            protocolBuffer.clear()
        } else {
            // Without a current object there is no target for the command, so the call fails.
            throw  Exception("Execute method without model context.")
        }
    }

}
