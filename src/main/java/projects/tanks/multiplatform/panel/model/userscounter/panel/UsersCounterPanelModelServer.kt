/*
 * Encodes client-to-server calls for the users counter model and sends them over the current
 * object's space. Each method writes its arguments into the shared modelProtocolBuffer and wraps
 * that buffer in a SpaceCommand tagged with the object id and the method id. It then flips the
 * buffer for reading, sends the command and clears the buffer for the next call.
 * Model.currentObject must be set before either method is called, or an Exception is thrown.
 */
package projects.tanks.multiplatform.panel.model.userscounter.panel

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

class UsersCounterPanelModelServer(private val model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private val _hasNotUniqueUserIdId: Long = createInt64(171321216, 342438057)

    private val _receiveUniqueUserIdId: Long = createInt64(1973874434, 750187617)

    /**
     * This buffer is also used by other servers such as VideoAdsModelServer, so each call must
     * finish its send and clear before another call writes to it.
     */
    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private val _receiveUniqueUserId_idCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    fun get_hasNotUniqueUserIdId(): Long {
        return _hasNotUniqueUserIdId
    }

    fun get_receiveUniqueUserIdId(): Long {
        return _receiveUniqueUserIdId
    }

    /**
     * Sends an empty payload, so the method id alone tells the server which call this is.
     */
    fun hasNotUniqueUserId() {
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _hasNotUniqueUserIdId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun receiveUniqueUserId(id: Long) {
        // The id is written before the context check, so the buffer already holds it when the
        // command is built.
        _receiveUniqueUserId_idCodec.encode(protocolBuffer, id)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _receiveUniqueUserIdId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
