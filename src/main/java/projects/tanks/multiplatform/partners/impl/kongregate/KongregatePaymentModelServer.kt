/*
 * Sends the get-payment-transaction request for the current model object. The shop item id is
 * encoded into the buffer shared through Model.modelProtocolBuffer, wrapped in a SpaceCommand
 * addressed to that object, and passed to its space's command sender.
 */
package projects.tanks.multiplatform.partners.impl.kongregate

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class KongregatePaymentModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	val _getPaymentTransactionId: Long = createInt64(1273914983, 1619025149)

	private var protocolBuffer = Model.modelProtocolBuffer
	/**
	 * This must stay below protocol, because its initializer reads that delegate, which would not
	 * exist yet.
	 */
	private var _getPaymentTransaction_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

	fun getPaymentTransaction(shopItemId: Long) {
		_getPaymentTransaction_shopItemIdCodec.encode(protocolBuffer, shopItemId)
		val currentObject = Model.currentObject
		if (currentObject == null)
			throw Exception("Execute method without model context.")
		val command = SpaceCommand(currentObject.id, _getPaymentTransactionId, protocolBuffer)
		val space = currentObject.space
		// flip runs before sendCommand and clear runs after it, so the next request written to the
		// shared buffer starts from a cleared buffer.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
