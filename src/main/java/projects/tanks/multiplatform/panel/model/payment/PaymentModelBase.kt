/*
 * Base for the payment model: construction creates its PaymentModelServer and registers the
 * PaymentCC codec under the model id, so constructor data for this model is decoded as PaymentCC.
 */
package projects.tanks.multiplatform.panel.model.payment

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PaymentModelBase : Model<PaymentCC>() {
    protected lateinit var server: PaymentModelServer

    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * Construction throws ClassCastException unless the concrete subclass implements
     * IPaymentModelBase.
     */
    private val client: IPaymentModelBase = this as IPaymentModelBase

    private var modelId: Long = createInt64(330013883, 1971598924)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    /**
     * Called from init, before id is assigned, so id still holds its default here; the
     * registration must use modelId.
     */
    protected fun initCodecs() {
        server = PaymentModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PaymentCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
