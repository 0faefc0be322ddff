/*
 * Sends removeNotification to the server for the object in the current model context. The clan
 * argument is encoded into the protocol buffer shared by models and wrapped in a SpaceCommand with
 * the object id and method id. The buffer is then flipped, the command goes out through the
 * object's space command sender, and the buffer is cleared.
 */
package projects.tanks.multiplatform.clans.user.incomingnotificator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class ClanUserIncomingNotificatorModelServer(private var model: IModel) {
    private val protocol by ServiceDelegate<IProtocol>(IProtocol::class, null)

    val _removeNotificationId: Long = createInt64(1499147069, 1102150640)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _removeNotification_clanCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    fun removeNotification(clan: IGameObject) {
        _removeNotification_clanCodec.encode(protocolBuffer, clan)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _removeNotificationId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // Flipping switches the buffer from writing to reading so the sender sees the encoded
        // bytes. Clearing afterwards resets it for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
