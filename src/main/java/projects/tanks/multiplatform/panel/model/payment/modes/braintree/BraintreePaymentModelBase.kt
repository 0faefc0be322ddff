/*
 * Receives server calls for the Braintree payment mode and passes each decoded PaymentRequestUrl
 * to the subclass implementing IBraintreePaymentModelBase. BraintreePaymentModelServer, held in
 * server, sends requests out. Unlike the async URL model, this one carries BraintreePaymentCC
 * constructor data, and initCodecs registers its codec under modelId.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.braintree

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class BraintreePaymentModelBase
    : Model<BraintreePaymentCC>()
{
    val protocol: IProtocol by ServiceDelegate()
    // Fails with ClassCastException at construction if the subclass does not implement
    // IBraintreePaymentModelBase.
    private val client: IBraintreePaymentModelBase = this as IBraintreePaymentModelBase
    val _receiveUrlId: Long = createInt64(2063915763, -1081638167)
    private var modelId: Long = createInt64(176586390, -1429295990)
    private lateinit var _receiveUrl_urlCodec: ICodec
    protected lateinit var server: BraintreePaymentModelServer

    // Called once per instance from init. It links the BraintreePaymentCC codec to modelId in the
    // model registry, then resolves the URL codec used by invoke.
    protected fun initCodecs()
    {
        server = BraintreePaymentModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BraintreePaymentCC::class, false)))
        _receiveUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))
    }

    // Only _receiveUrlId is handled; calls with any other method id are ignored.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer)
    {
        if (methodId == _receiveUrlId)
        {
            client.receiveUrl(_receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl)
        }
    }

    override var id = 0L
    val modelRegistry: ModelRegistry by ServiceDelegate()

    // Runs after every property initializer above it, including id and both service delegates, so
    // the services can be used here and modelId remains the final id.
    init
    {
        initCodecs()
        id = modelId
    }
}
