/*
 * Asks the server for a PayGarden payment URL for a shop item, on behalf of the model object that
 * is current in Model's context. The item id is encoded into the buffer that all models share. It
 * is then wrapped with the current object's id and _getPaymentUrlId in a SpaceCommand and sent
 * through that object's space. A call made with no current object throws.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paygarden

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

class PayGardenPaymentModelServer(
    private var model: IModel
) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _getPaymentUrlId: Long = createInt64(63544351, 1183761318)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _getPaymentUrl_shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    fun getPaymentUrl(shopItemId: Long) {
        _getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)

        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _getPaymentUrlId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // The flip lets the sender read the encoded id, and the clear after sending resets the
        // shared buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

}
