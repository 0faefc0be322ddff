/*
 * Receives a payment URL for a model. On construction it creates the server-call helper and looks
 * up the PaymentRequestUrl codec. invoke decodes a call whose id is _receiveUrlId and passes the
 * value to the subclass through IGoToUrlPaymentModelBase.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.gotourl

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class GoToUrlPaymentModelBase : Model<Unit>() {
    protected lateinit var server: GoToUrlPaymentModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * The cast runs during construction and throws ClassCastException if the runtime subclass does
     * not implement IGoToUrlPaymentModelBase.
     */
    private val client: IGoToUrlPaymentModelBase = this as IGoToUrlPaymentModelBase

    override var id: Long = 0

    private lateinit var _receiveUrl_urlCodec: ICodec

    private var modelId: Long = createInt64(662905925, -149486694)

    val _receiveUrlId: Long = createInt64(1472761253, 1269708281)



    /**
     * Runs after the property initializers above it, so modelId already holds its value here. If
     * this block sat above modelId, id would get 0.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = GoToUrlPaymentModelServer(this )
        _receiveUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))

            }

    /**
     * Any methodId other than _receiveUrlId matches no branch, so nothing happens and the buffer
     * is left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _receiveUrlId -> {
                client.receiveUrl(_receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl)

            }
            
        }
    }

}
