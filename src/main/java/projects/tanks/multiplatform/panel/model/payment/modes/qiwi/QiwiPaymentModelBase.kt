/*
 * Client-side Qiwi payment model base that passes server calls to IQiwiPaymentModelBase.
 * Construction creates the server stub, registers a QiwiPaymentCC codec under the model id and
 * fetches a PaymentRequestUrl codec. invoke then matches each incoming method id and, for a URL
 * result, decodes the argument from the buffer before calling the client.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.qiwi

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class QiwiPaymentModelBase : Model<QiwiPaymentCC>() {
    val _errorId: Long = createInt64(151939955,1064142569)

    val _receiveUrlId: Long = createInt64(890818873,-1142094667)

    private lateinit var _receiveUrl_urlCodec: ICodec


    protected lateinit var server: QiwiPaymentModelServer

    // Delegates must be initialized before initCodecs() runs in the init block
    val protocol : IProtocol by ServiceDelegate()
    val modelRegistry : ModelRegistry by ServiceDelegate()

    /**
     * The cast runs at construction, so a subclass that does not implement IQiwiPaymentModelBase
     * cannot be created.
     */
    private val client = this as IQiwiPaymentModelBase
    /**
     * Declared above the init block so initCodecs registers under this value rather than zero.
     */
    private var modelId = createInt64(1394146469,-1218623146)

    override var id: Long = 0
    init {
        this.initCodecs()
        this.id = modelId
    }

    protected fun initCodecs() {
        this.server = QiwiPaymentModelServer(this)

        this.modelRegistry.registerModelConstructorCodec(modelId,
                this.protocol.getCodec(TypeCodecInfo(QiwiPaymentCC::class, false)))
        this._receiveUrl_urlCodec = this.protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))

    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Ids that match neither branch are ignored and the buffer is not read.
        when (methodId) {
            this._errorId -> client.error()

            this._receiveUrlId -> {
                val urlVar = this._receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl
                client.receiveUrl(urlVar)
            }

        }
    }
}
