/*
 * Sends the getPaymentUrl call to the server. It encodes the shop item id into Model's shared
 * protocol buffer and wraps the buffer in a SpaceCommand. The command is addressed by the current
 * object's id and this method id, then sent through that object's space.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.alipay

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AlipayPaymentModelServer(
	model: IModel
) {

	private val protocol by ServiceDelegate<IProtocol>()
	val _getPaymentUrlId = createInt64(
		2073033764, 87600040
	)

	private var model: IModel = model

	private var protocolBuffer = Model.modelProtocolBuffer

	private var _getPaymentUrl_shopItemIdCodec: ICodec = protocol.getCodec(
		TypeCodecInfo(
			Long::class, false
		)
	)

	fun getPaymentUrl(shopItemId: Long) {

		_getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)

		// A current object supplies both the target id and the space, so without one the call
		// throws.
		if (Model.currentObject != null) {
			val command = SpaceCommand(
				Model.currentObject.id, _getPaymentUrlId, protocolBuffer
			)

			val space: ISpace = Model.currentObject.space
			// The buffer is shared across models, so it is flipped before sending and cleared
			// afterwards, leaving it empty for the next call.
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		} else throw Exception(
			"Execute method without model context."
		)
	}
}
