/*
 * Sends the Qiwi getPaymentUrl request to the server. Codecs for a Long and a String are fetched
 * once at construction. Each call encodes the shop item id and then the phone into the model
 * buffer, wraps the buffer in a SpaceCommand for the current object, and sends it through that
 * object's space.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.qiwi

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class QiwiPaymentModelServer(private var model: IModel) {
    // Must be initialized before the codecs are requested in the init block
    private val protocol : IProtocol by ServiceDelegate()

    val _getPaymentUrlId: Long = createInt64(151087474,-1262705368)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private val _getPaymentUrl_shopItemIdCodec: ICodec
    private val _getPaymentUrl_phoneCodec: ICodec


    init {
        this._getPaymentUrl_shopItemIdCodec = this.protocol.getCodec(TypeCodecInfo(Long::class, false))
        this._getPaymentUrl_phoneCodec = this.protocol.getCodec(TypeCodecInfo(String::class, false))
    }


    fun getPaymentUrl(shopItemId: Long, phone: String) {
        this._getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        this._getPaymentUrl_phoneCodec.encode(protocolBuffer, phone)

        // The command is addressed to Model.currentObject, so a call made outside a model context
        // throws.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, this._getPaymentUrlId, this.protocolBuffer)
        val space = Model.currentObject.space
        // Flip and clear bracket the send: the encoded arguments are prepared just before sending
        // and discarded right after, leaving the buffer ready for the next call.
        this.protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        this.protocolBuffer.clear()
    }
}
