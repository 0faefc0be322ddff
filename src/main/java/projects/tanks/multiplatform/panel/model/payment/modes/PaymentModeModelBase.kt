/*
 * Client-side base for the payment mode model, with PayModeCC as its constructor data. Its init
 * creates the server proxy and registers the PayModeCC codec under this model's id with the model
 * registry. The server proxy has no methods, and invoke ignores every incoming method id.
 */
package projects.tanks.multiplatform.panel.model.payment.modes

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PaymentModeModelBase
		: Model<PayModeCC>() {

	protected lateinit var server: PaymentModeModelServer

	val protocol by ServiceDelegate<IProtocol>()
	val modelRegistry by ServiceDelegate<ModelRegistry>()

	// The cast runs during construction, so creating an instance whose class does not implement
	// IPaymentModeModelBase throws ClassCastException.
	private val client = this as IPaymentModeModelBase

	private var modelId = createInt64(
		1105601461, 1114828071
	)

	override var id = 0.toLong()

	// Property initializers run before this block in declaration order, so modelId is already set
	// when initCodecs registers the codec.
	init {

		this.initCodecs()

		id = modelId
	}

	protected fun initCodecs() {

		server = PaymentModeModelServer(
			this
		)

		modelRegistry.registerModelConstructorCodec(
			modelId,
			protocol.getCodec(
				TypeCodecInfo(
					PayModeCC::class, false
				)
			)
		)
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

	}
}
