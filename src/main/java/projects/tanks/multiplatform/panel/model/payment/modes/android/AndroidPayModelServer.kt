/*
 * Sends the Android pay model's calls to the server. Each method encodes its arguments into the
 * buffer shared through Model.modelProtocolBuffer. It then wraps that buffer in a SpaceCommand
 * with the method's id, addressed to Model.currentObject, and sends it through that object's
 * space. Every call needs a current object. Calls must not overlap, since they all write to the
 * same buffer.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.android

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AndroidPayModelServer(
	private val model: IModel
)
{
	private val protocol: IProtocol by ServiceDelegate()

	val _checkForConsumeTokensId = createInt64(815792077, -1486947250)

	val _consumeSuccessId = createInt64(1194773696, -1519770162)

	val _makePaymentId = createInt64(1511923011, -1242214449)

	/**
	 * This class does not own the buffer. Each method clears it after sending, so the next encode
	 * starts empty.
	 */
	private val protocolBuffer = Model.modelProtocolBuffer

	private val _checkForConsumeTokens_purchaseDataCodec = protocol.getCodec(TypeCodecInfo(PurchaseData::class, false))

	private val _consumeSuccess_tokenIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

	private val _makePayment_tokenIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

	private val _makePayment_itemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

	private val _makePayment_currencyCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

	fun checkForConsumeTokens(purchaseData: PurchaseData) {
		_checkForConsumeTokens_purchaseDataCodec.encode(protocolBuffer, purchaseData)

		// Throws a plain Exception when no model object is current; otherwise the command takes
		// that object's id.
		val command = SpaceCommand((Model.currentObject ?: throw Exception("Execute method without model context.")).id, _checkForConsumeTokensId, protocolBuffer)
		val space = (Model.currentObject ?: throw Exception("Execute method without model context.")).space
		// Flip comes after all the encodes and before sending. Clear comes after sending and
		// resets the buffer for the next call.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	fun consumeSuccess(tokenId: String) {
		_consumeSuccess_tokenIdCodec.encode(protocolBuffer, tokenId)

		val command = SpaceCommand((Model.currentObject ?: throw Exception("Execute method without model context.")).id, _consumeSuccessId, protocolBuffer)
		val space = (Model.currentObject ?: throw Exception("Execute method without model context.")).space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	fun makePayment(tokenId: String, itemId: Long, currency: String) {
		// The arguments are written in the order tokenId, itemId, currency, and that order is the
		// order they take in the message.
		_makePayment_tokenIdCodec.encode(protocolBuffer, tokenId)
		_makePayment_itemIdCodec.encode(protocolBuffer, itemId)
		_makePayment_currencyCodec.encode(protocolBuffer, currency)

		val command = SpaceCommand((Model.currentObject ?: throw Exception("Execute method without model context.")).id, _makePaymentId, protocolBuffer)
		val space = (Model.currentObject ?: throw Exception("Execute method without model context.")).space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

}
