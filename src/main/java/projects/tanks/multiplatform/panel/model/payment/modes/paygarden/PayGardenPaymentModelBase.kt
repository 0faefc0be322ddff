/*
 * Turns incoming server calls for the PayGarden payment model into calls on a subclass that must
 * implement IPayGardenPaymentModelBase. At construction it creates a PayGardenPaymentModelServer
 * for outgoing requests. It also registers the codec for its PayGardenPaymentCC constructor data
 * and looks up the PaymentRequestUrl codec. invoke decodes a receiveUrl call with that codec and
 * hands the URL to the subclass.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paygarden

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class PayGardenPaymentModelBase : Model<PayGardenPaymentCC>() {

    protected lateinit var server: PayGardenPaymentModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client: IPayGardenPaymentModelBase

    private var modelId: Long = createInt64(1881983528, 123164696)
    val _receiveUrlId: Long = createInt64(849747999, 304240905)

    init {
        // The concrete subclass is expected to implement the client interface
        client = this as IPayGardenPaymentModelBase
        initCodecs()
    }

    override var id: Long = modelId

    private lateinit var _receiveUrl_urlCodec: ICodec

    protected fun initCodecs() {
        server = PayGardenPaymentModelServer(this)
        // Registering the PayGardenPaymentCC codec under modelId lets the registry decode the
        // constructor data this model is typed with.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PayGardenPaymentCC::class, false)))
        _receiveUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any method id other than _receiveUrlId is ignored.
        if (methodId == _receiveUrlId) client.receiveUrl(_receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl )
    }
}
