/*
 * Sends the removeNotification call for the current model object to the server. The clan id is
 * encoded with a Long codec, looked up once at construction, into the buffer shared through
 * Model.modelProtocolBuffer. That buffer is then wrapped with the current object's id and the
 * method id in a SpaceCommand and sent through the object's space.
 */
package projects.tanks.multiplatform.clans.user.acceptednotificator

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

class ClanUserAcceptedNotificatorModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val _removeNotificationId: Long = createInt64(1832313475, -1350044398)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _removeNotification_clanIdCodec: ICodec

    init {
        _removeNotification_clanIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    // Encodes the clan id and sends the call to the space of the current object.
    public fun removeNotification(clanId: Long) {
        this._removeNotification_clanIdCodec.encode(this.protocolBuffer, clanId)
        // Model.currentObject supplies both the target object id and the space, so a call made
        // outside a model context throws here instead of sending.
        if(Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

        val command = SpaceCommand(Model.currentObject.id, _removeNotificationId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // The buffer is flipped after the command is built and before it is sent, then cleared, so
        // the shared buffer starts empty for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
