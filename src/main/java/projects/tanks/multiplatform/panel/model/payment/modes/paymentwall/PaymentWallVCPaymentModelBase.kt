/*
 * Client-side model that handles incoming server calls for the VC payment mode. invoke matches the
 * method id, decodes a PaymentRequestUrl and passes it to the subclass through
 * IPaymentWallVCPaymentModelBase. Construction sets up the outgoing side by creating the server
 * stub and fetching the decoding codec.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paymentwall

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class PaymentWallVCPaymentModelBase : Model<Unit>() {
    
    private lateinit var _receiveUrl_urlCodec: alternativa.protocol.ICodec

    protected lateinit var server: PaymentWallVCPaymentModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)	    

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs at construction, so a subclass that does not implement
     * IPaymentWallVCPaymentModelBase fails there with a ClassCastException.
     */
    private val client = this as IPaymentWallVCPaymentModelBase

    private var modelId: Long = createInt64(1742192043, -1207215739)

    private val _receiveUrlId: Long =
        createInt64(570869807, 1786837212)

    override var id: Long = 0L

    
    /**
     * Runs after the property initializers above. The codec and server stub are created first, and
     * then id takes the value of modelId.
     */
    init {
        initCodecs()
        id = modelId
    }

    fun get_receiveUrlId(): Long {
        return _receiveUrlId
    }

    protected fun initCodecs() {
        server = PaymentWallVCPaymentModelServer(this)
            
        _receiveUrl_urlCodec = protocol.getCodec(
            TypeCodecInfo(PaymentRequestUrl::class, false))
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) { 
        // Any method id other than the receive id returns without reading the buffer.
        when (methodId) {
            _receiveUrlId -> {
                client.receiveUrl(
                        _receiveUrl_urlCodec.decode(protocolBuffer) as PaymentRequestUrl)
                return
            }
            else -> return
        }
    
    }
}
