/*
 * Receives PayPal payment messages from the server and passes them to the subclass through
 * IPayPalPaymentModelBase. Construction first casts this object to that interface. The init block
 * then builds the outgoing PayPalPaymentModelServer and fetches one PaymentRequestUrl codec for
 * each incoming method. Later, invoke matches each incoming method id against the two stored ids,
 * decodes the argument from the buffer and calls the matching callback.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paypal

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class PayPalPaymentModelBase : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private lateinit var _receiveErrorUrl_urlCodec: ICodec
    private lateinit var _receivePaymentUrl_urlCodec: ICodec

    // The concrete subclass is expected to implement the client interface.
    @Suppress("LeakingThis")
    private val client: IPayPalPaymentModelBase = this as IPayPalPaymentModelBase

    /**
     * id starts from this fixed value; the two method ids below must equal the ids the server puts
     * on its messages, or invoke will never match them.
     */
    private var modelId: Long = createInt64(111164588, -1792267498)
    val _receiveErrorUrlId: Long = createInt64(102939338, 2503765)
    val _receivePaymentUrlId: Long = createInt64(140391626, -1874835949)

    override var id: Long = modelId

    protected lateinit var server: PayPalPaymentModelServer

    /**
     * A method id that matches neither case is dropped without reading the buffer. A match reads
     * one PaymentRequestUrl from the buffer's current position.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _receiveErrorUrlId -> {
                client.receiveErrorUrl(_receiveErrorUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl)
            }
            _receivePaymentUrlId -> {
                client.receivePaymentUrl(_receivePaymentUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl)
            }
        }
    }

    init {
        initCodecs()
    }

    /**
     * Runs from init after the client cast, so the protocol service must already be available
     * while the object is still being constructed.
     */
    protected fun initCodecs() {
        // server exists only after this call, so subclasses can use it once construction has
        // finished.
        server = PayPalPaymentModelServer(this)
        _receiveErrorUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))
        _receivePaymentUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))
    }

}
