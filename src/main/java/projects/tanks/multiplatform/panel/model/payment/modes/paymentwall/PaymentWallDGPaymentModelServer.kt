/*
 * Outgoing stub that asks the server for a payment URL for a shop item. getPaymentUrl writes the
 * item id into the shared Model.modelProtocolBuffer. It wraps that buffer in a SpaceCommand
 * addressed to the current object and sends it through that object's space.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paymentwall

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class PaymentWallDGPaymentModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)	    

    private val _getPaymentUrlId

    : Long =
        createInt64(1985085320, 507231377)

    private var protocolBuffer = Model.modelProtocolBuffer

    private var _getPaymentUrl_shopItemIdCodec = 
        protocol.getCodec(
        TypeCodecInfo(Long::class, false))
    fun get_getPaymentUrlId(): Long {
        return _getPaymentUrlId
    }
    fun getPaymentUrl(shopItemId: Long) {
        _getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)

        // The call must run inside a model context: Model.currentObject supplies both the target
        // object id and the space that sends the command.
        if (Model.currentObject == null)
            throw Exception("Execute method without model context.")

		val command = SpaceCommand(
            Model.currentObject.id,
            _getPaymentUrlId
            , protocolBuffer
            )
		val space: ISpace = Model.currentObject.space
		// flip switches the buffer from writing to reading before the send. The clear afterwards
		// empties the shared buffer so the next call starts from zero.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
