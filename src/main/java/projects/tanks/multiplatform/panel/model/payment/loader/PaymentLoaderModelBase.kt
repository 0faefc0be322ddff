/*
 * Client model for payment loading: at construction it sets its model id and creates a
 * PaymentLoaderModelServer for outgoing requests, and it handles no incoming methods.
 */
package projects.tanks.multiplatform.panel.model.payment.loader

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class PaymentLoaderModelBase: Model<Unit>() {
    lateinit var server: PaymentLoaderModelServer
        protected set
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * The cast runs during construction, so a subclass that does not implement
     * IPaymentLoaderModelBase fails with ClassCastException.
     */
    private val client: IPaymentLoaderModelBase = this as IPaymentLoaderModelBase

    override var id: Long = 0L
    private var modelId: Long = createInt64(235042838, 289855486)

    init {
        initCodecs()
        // modelId is declared above the init block, so it is already set here; declared below it,
        // id would stay 0L.
        id = modelId
    }

    protected fun initCodecs() {
        this.server = PaymentLoaderModelServer(this)
    }

    /**
     * No incoming method is handled, so every methodId and buffer is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
}
