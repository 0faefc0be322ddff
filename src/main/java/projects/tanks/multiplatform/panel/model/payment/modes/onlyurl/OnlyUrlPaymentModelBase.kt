/*
 * Turns incoming server calls for the only-URL payment model into calls on a subclass that must
 * implement IOnlyUrlPaymentModelBase. At construction the object casts itself to that interface,
 * creates the OnlyUrlPaymentModelServer it uses for outgoing requests and looks up the
 * PaymentRequestUrl codec. After that, invoke compares each method id with _receiveUrlId, decodes
 * the buffer with that codec and passes the URL to receiveUrl.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.onlyurl

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class OnlyUrlPaymentModelBase : Model<Unit>() {

    protected lateinit var server: OnlyUrlPaymentModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client: IOnlyUrlPaymentModelBase

    private var modelId: Long = createInt64(969748537, -1870265676)
    val _receiveUrlId: Long = createInt64(698903513, 383981781)

    init {
        // The concrete subclass is expected to implement the client interface
        client = this as IOnlyUrlPaymentModelBase
        // The protocol delegate is declared above this block, so initCodecs can already use it
        // here.
        initCodecs()
    }

    override var id: Long = modelId

    private lateinit var _receiveUrl_urlCodec: ICodec

    protected fun initCodecs() {
        server = OnlyUrlPaymentModelServer(this)
        _receiveUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // The when has no else branch, so any method id other than _receiveUrlId is ignored.
        when (methodId) {
            _receiveUrlId -> client.receiveUrl(_receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl )
        }
    }
}
