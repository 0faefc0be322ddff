/*
 * Client model base for the payment button. Construction runs initCodecs, which builds the server
 * proxy and registers the PaymentButtonCC codec under this model's id, so the registry can decode
 * the button's constructor data. Incoming calls pass through invoke, which reads nothing from the
 * buffer.
 */
package projects.tanks.multiplatform.panel.model.payment.panel

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PaymentButtonModelBase : Model<PaymentButtonCC>() {
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    val protocol by ServiceDelegate(IProtocol::class)
    /**
     * Throws ClassCastException during construction unless the concrete subclass implements
     * IPaymentButtonModelBase.
     */
    private val client: IPaymentButtonModelBase = this as IPaymentButtonModelBase
    private var modelId: Long = createInt64(735308238, -192682652)

    override var id: Long = modelId
    protected lateinit var server: PaymentButtonModelServer

    /**
     * Kotlin runs initializers in declaration order, so modelRegistry, protocol and modelId are
     * already set when initCodecs reads them.
     */
    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = PaymentButtonModelServer(this)
        modelRegistry.registerModelConstructorCodec(
                modelId,
                protocol.getCodec(TypeCodecInfo(PaymentButtonCC::class, false))
        )
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }

}
