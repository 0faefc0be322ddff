/*
 * Client model that routes incoming calls by method id. For the payment-transaction id, invoke
 * decodes a String with a codec taken from the protocol service and hands it to the subclass
 * through IKongregatePaymentModelBase. Construction casts to that interface, creates the server,
 * looks up the codec, then sets id.
 */
package projects.tanks.multiplatform.partners.impl.kongregate

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class KongregatePaymentModelBase : Model<Unit>() {
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	protected lateinit var server: KongregatePaymentModelServer

	override var id: Long = 0
	private val client: IKongregatePaymentModelBase
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var modelId: Long = createInt64(1215969521, 1635618100)

	val _receivePaymentTransactionId: Long = createInt64(885983582, 663395758)
	private lateinit var _receivePaymentTransaction_transactionIdCodec: ICodec

	init {
		// Throws ClassCastException unless the subclass implements IKongregatePaymentModelBase,
		// which invoke relies on to deliver the decoded id.
		client = this as IKongregatePaymentModelBase
		initCodecs()
		id = modelId
	}

	protected fun initCodecs() {
		server = KongregatePaymentModelServer(this)

		_receivePaymentTransaction_transactionIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		// Any method id other than _receivePaymentTransactionId matches no branch and is ignored
		// without reading the buffer.
		when (methodId) {
			_receivePaymentTransactionId -> {
				val codec = _receivePaymentTransaction_transactionIdCodec
				client.receivePaymentTransaction(codec.decode(protocolBuffer) as String)
			}
		}
	}
}
