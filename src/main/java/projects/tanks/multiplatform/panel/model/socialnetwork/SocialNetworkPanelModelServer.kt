/*
 * Sends the removeLink request for the object in the current model context, using the shared model
 * protocol buffer.
 */
package projects.tanks.multiplatform.panel.model.socialnetwork

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class SocialNetworkPanelModelServer (private var model: IModel) {
    private val protocol by ServiceDelegate(IProtocol::class)
    /**
     * Method id that is put into the SpaceCommand for removeLink.
     */
    val _removeLinkId: Long = createInt64(1574515206, 794016557)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private var _removeLink_socialNetworkIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    fun removeLink(socialNetworkId: String) {
        _removeLink_socialNetworkIdCodec.encode(protocolBuffer, socialNetworkId)
        // Model.currentObject supplies both the object id and its space, so calling removeLink
        // outside a model context throws.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _removeLinkId, protocolBuffer)
        val space = Model.currentObject.space
        // flip runs before sendCommand and clear runs after it; the buffer is
        // Model.modelProtocolBuffer, which ActiveShopAbonementsModelServer also takes.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
