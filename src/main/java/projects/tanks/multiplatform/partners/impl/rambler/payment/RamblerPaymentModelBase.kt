/*
 * Base for the payment model: invoke reads an incoming server call from the buffer and passes the
 * decoded transaction id to the subclass through its client interface. Construction sets the id to
 * a fixed model id, builds the server-side sender and fetches a String codec from the protocol
 * service. invoke depends on that codec, so construction must finish first.
 */
package projects.tanks.multiplatform.partners.impl.rambler.payment

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST", "PropertyName")
open class RamblerPaymentModelBase : Model<Unit>() {

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Only this method id is handled; any other id is ignored and the buffer is not read.
        if (methodId == _receivePaymentTransactionId) {
            val transactionId = receivePaymentTransactionTransactionIdCodec.decode(protocolBuffer) as String
            client.receivePaymentTransaction(transactionId)
        }
    }

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // Subclasses are expected to implement the client interface
    private val client = this as IRamblerPaymentModelBase

    private val modelId: Long = createInt64(723546009, -53480122)
    val _receivePaymentTransactionId: Long = createInt64(47453348, 912731532);
    
    private lateinit var receivePaymentTransactionTransactionIdCodec: ICodec

    private var _id_: Long

    /**
     * This block runs after the protocol delegate and the ids it uses, because initializers run in
     * declaration order.
     */
    init {
        initCodecs()
        _id_ = modelId
    }

    protected fun initCodecs() {
        server = RamblerPaymentModelServer(this)
        receivePaymentTransactionTransactionIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    protected lateinit var server: RamblerPaymentModelServer

    override var id: Long
        get() = _id_
        set(value) { _id_ = value }
}
