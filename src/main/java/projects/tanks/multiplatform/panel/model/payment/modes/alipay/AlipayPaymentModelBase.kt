/*
 * Client-side base for the Alipay payment model. At construction it creates the server proxy and
 * gets the protocol codec for PaymentRequestUrl. When the framework calls invoke with the
 * receiveUrl method id, the buffer is decoded into a PaymentRequestUrl and passed to receiveUrl on
 * this object through its IAlipayPaymentModelBase cast.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.alipay

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class AlipayPaymentModelBase
		: Model<Unit>() {

	private lateinit var _receiveUrl_urlCodec: ICodec

	protected lateinit var server: AlipayPaymentModelServer

	val protocol by ServiceDelegate<IProtocol>()
	val modelRegistry by ServiceDelegate<ModelRegistry>()

	// This cast throws at construction unless the runtime subclass implements
	// IAlipayPaymentModelBase.
	private val client = this as IAlipayPaymentModelBase

	private var modelId = createInt64(
		905082594, 773468886
	)

	val _receiveUrlId = createInt64(
		2018754756, -1674743349
	)

	override var id = 0.toLong()

	init {

		this.initCodecs()

		id = modelId
	}

	protected fun initCodecs() {

		server = AlipayPaymentModelServer(
			this
		)

		_receiveUrl_urlCodec = protocol.getCodec(
			TypeCodecInfo(
				PaymentRequestUrl::class, false
			)
		)
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

		// Any other method id falls through, and nothing is decoded or called.
		if (methodId == _receiveUrlId) {
			client.receiveUrl(
				_receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl
			)
		}
	}
}
