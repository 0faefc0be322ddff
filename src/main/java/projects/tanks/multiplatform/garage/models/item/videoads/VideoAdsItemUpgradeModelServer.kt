/*
 * Sends the showed call for one item to the server. The item is encoded into the buffer shared
 * through Model. That buffer is wrapped in a SpaceCommand addressed to the current object's id
 * with _showedId as the method. The command then goes out through that object's space command
 * sender. Callers must run it while Model.currentObject is set.
 */
package projects.tanks.multiplatform.garage.models.item.videoads

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class VideoAdsItemUpgradeModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _showedId: Long = createInt64(155542307, -704141979)

    /**
     * This buffer is shared across models, so showed clears it after each send to leave it empty
     * for the next call.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _showed_itemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    fun showed(item: IGameObject) {
        _showed_itemCodec.encode(protocolBuffer, item)

        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        // The command carries the shared buffer itself, so the flip and clear around the send act
        // on the command's data.
        val command = SpaceCommand(Model.currentObject.id, _showedId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
