/*
 * Sends getPaymentTransaction requests. The constructor fetches a Long codec. Each call encodes
 * shopItemId into the model protocol buffer, sends it as a SpaceCommand for the current object,
 * and then clears the buffer. It must be called while Model.currentObject is set.
 */
package projects.tanks.multiplatform.partners.impl.mailru.payment

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class MailruGamesPaymentModelServer {

	private var model: IModel
	private val protocol: IProtocol by ServiceDelegate()
	val _getPaymentTransactionId:Long = createInt64(1381960271, 902708794)
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
	private lateinit var _getPaymentTransaction_shopItemIdCodec:ICodec

	constructor(model: IModel){
		this.model = model
		_getPaymentTransaction_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	}

	fun getPaymentTransaction(shopItemId:Long){
			_getPaymentTransaction_shopItemIdCodec.encode(protocolBuffer, shopItemId)
		// Without a current object there is no target id and no space to send through, so the call
		// throws.
		if(Model.currentObject == null) throw Exception("Execute method without model context.") else Model.currentObject.space.commandSender.sendCommand(
				SpaceCommand(Model.currentObject.id, _getPaymentTransactionId, protocolBuffer.apply {
					flip()
				})
			)
			// Resets the buffer so the next call encodes into an empty buffer.
			protocolBuffer.clear()
	}
}
