/*
 * Sends the getPaymentTransaction request for Model.currentObject. The shop item id is encoded
 * into the model protocol buffer, wrapped in a SpaceCommand, and sent through the object's space.
 * The Long codec is fetched at construction, so IProtocol must be available then.
 */
package projects.tanks.multiplatform.partners.impl.vkontakte

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class VkontaktePaymentModelServer(
        private var model: IModel
) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var _getPaymentTransaction_shopItemIdCodec: ICodec
    val _getPaymentTransactionId: Long = createInt64(1195274399, 1339240515)
    private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

    init {
        _getPaymentTransaction_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    fun getPaymentTransaction(shopItemId: Long) {
        _getPaymentTransaction_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        // The command addresses the current object by its id and names the method by
        // _getPaymentTransactionId.
        val command = SpaceCommand(Model.currentObject.id, _getPaymentTransactionId, protocolBuffer)
        val space = Model.currentObject.space
        // flip makes the encoded bytes readable before sending. clear afterwards empties the
        // buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
