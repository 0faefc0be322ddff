/*
 * Sends the Braintree getPaymentUrl request. The shop item id is encoded with a Long codec into
 * the shared Model buffer, then sent as a SpaceCommand through the current object's space.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.braintree

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BraintreePaymentModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()
    private var _getPaymentUrl_shopItemIdCodec: ICodec
    /**
     * This buffer is taken from Model rather than owned by this instance, so getPaymentUrl clears
     * it after every send.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    val _getPaymentUrlId: Long = createInt64(268349667, -205589108)

    /**
     * Throws if Model.currentObject is null. flip makes the encoded id readable for sending, and
     * clear resets the buffer afterwards.
     */
    fun getPaymentUrl(shopItemId: Long) {
        _getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
        val sc = SpaceCommand(currentObject.id, _getPaymentUrlId, protocolBuffer)
        val currentSpace = Model.currentObject.space
        protocolBuffer.flip()
        currentSpace.commandSender.sendCommand(sc)
        protocolBuffer.clear()
    }

    init {
        _getPaymentUrl_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }
}
