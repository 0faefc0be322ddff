/*
 * Receives receivePaymentTransaction calls from the server and passes them to the subclass through
 * IMailruGamesPaymentModelBase. Construction creates the server helper and fetches two String
 * codecs before it sets id. invoke then matches the method id and decodes the arguments from the
 * buffer in order.
 */
package projects.tanks.multiplatform.partners.impl.mailru.payment

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST")
open class MailruGamesPaymentModelBase : Model<Unit>() {

	private lateinit var _receivePaymentTransaction_descriptionCodec:ICodec
	private lateinit var _receivePaymentTransaction_orderIdCodec:ICodec
	val protocol: IProtocol by ServiceDelegate()
	protected lateinit var server:MailruGamesPaymentModelServer
	val modelRegistry: ModelRegistry by ServiceDelegate()

	/**
	 * The cast runs during construction, so the concrete subclass must implement the callback
	 * interface or construction fails.
	 */
	private val client: IMailruGamesPaymentModelBase = this as IMailruGamesPaymentModelBase
	private var modelId:Long = createInt64(588118997, -1972708299)
	private set
	val _receivePaymentTransactionId = createInt64(418477357, 1914357093)

	override var id: Long = 0L

	init {
		initCodecs()
		id = modelId
	}
	protected fun initCodecs(){
		this.server = MailruGamesPaymentModelServer(this)
		_receivePaymentTransaction_orderIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
		_receivePaymentTransaction_descriptionCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId){
			// Arguments are evaluated left to right, which matches the wire order: the orderId
			// string, then a raw double price, then the description. Unknown method ids are
			// ignored.
			_receivePaymentTransactionId -> client.receivePaymentTransaction(_receivePaymentTransaction_orderIdCodec.decode(protocolBuffer) as String,
			protocolBuffer.buffer.readDouble(),
			_receivePaymentTransaction_descriptionCodec.decode(protocolBuffer) as String)

		}
	}

}
