/*
 * Receives server-to-client calls for this model and routes each one to a typed callback.
 * Construction runs initCodecs, which builds the outgoing Gate2ShopPaymentModelServer, registers
 * the Gate2ShopPaymentCC constructor codec under modelId, and fetches one argument codec per
 * incoming method. invoke compares the incoming method id with the four fixed ids, decodes a
 * single argument with that method's codec, and passes it to the matching
 * IGate2ShopPaymentModelBase callback. The protocol and model registry services must already be
 * resolvable when an instance is built, because init uses them.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.gate2shop

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class Gate2ShopPaymentModelBase: Model<Gate2ShopPaymentCC>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs at construction, so a subclass that does not implement
     * IGate2ShopPaymentModelBase throws ClassCastException when it is built.
     */
    private val client = this as IGate2ShopPaymentModelBase

    private var modelId: Long = createInt64(1004681856, -270220968)

    val _receiveUrlId: Long = createInt64(1018287029, -103071689)

    val _showEmailIsBusyId: Long = createInt64(996435325, 2910117)

    val _showEmailIsForbiddenId: Long = createInt64(1910558556, -1549323827)

    val _showEmailIsFreeId: Long = createInt64(996435325, 3025944)

    private lateinit var _receiveUrl_urlCodec: ICodec
    /**
     * Holds 0L until init copies modelId into it.
     */
    override var id: Long = 0L

    private lateinit var _showEmailIsBusy_emailCodec: ICodec
    private lateinit var _showEmailIsForbidden_emailCodec: ICodec
    private lateinit var _showEmailIsFree_emailCodec: ICodec
    protected lateinit var server: Gate2ShopPaymentModelServer

    /**
     * Declared after every id field, so modelId and the method ids are already assigned when this
     * block runs.
     */
    init {
        this.initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = Gate2ShopPaymentModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(Gate2ShopPaymentCC::class, false)))
        _receiveUrl_urlCodec = protocol.getCodec(TypeCodecInfo(PaymentRequestUrl::class, false))
        _showEmailIsBusy_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _showEmailIsForbidden_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _showEmailIsFree_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    /**
     * An unmatched methodId takes no branch, so the buffer is left unread and no callback runs.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _receiveUrlId) {
            client.receiveUrl(_receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl)
        }
        else if (methodId == _showEmailIsBusyId) {
            client.showEmailIsBusy(_showEmailIsBusy_emailCodec.decode(protocolBuffer) as String)
        }
        else if (methodId == _showEmailIsForbiddenId) {
            client.showEmailIsForbidden(_showEmailIsForbidden_emailCodec.decode(protocolBuffer) as String)
        }
        else if (methodId == _showEmailIsFreeId) {
            client.showEmailIsFree(_showEmailIsFree_emailCodec.decode(protocolBuffer) as String)
        }
    }
}
