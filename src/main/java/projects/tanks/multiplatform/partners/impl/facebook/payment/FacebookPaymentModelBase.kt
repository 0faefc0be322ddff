/*
 * Handles incoming calls for the Facebook payment model. Construction first builds the outgoing
 * FacebookPaymentModelServer proxy and the String codec, then sets id. For the payment-transaction
 * method id, invoke passes the decoded shop item id and transaction id to
 * receivePaymentTransaction on this same object. The instance must implement
 * IFacebookPaymentModelBase, or the cast for client throws ClassCastException during construction.
 */
package projects.tanks.multiplatform.partners.impl.facebook.payment

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import kotlin.Unit

open class FacebookPaymentModelBase : Model<Unit>() {
    private lateinit var _receivePaymentTransaction_transactionIdCodec: ICodec

    protected lateinit var server: FacebookPaymentModelServer

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    private val client = this as IFacebookPaymentModelBase

    override var id: Long = 0
    private var modelId: Long = createInt64(698539894, 1283037116)

    val _receivePaymentTransactionId: Long = createInt64(10593173, 209532726)

    /**
     * Property initializers run before this block, so modelId already holds its value when it is
     * copied into id.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = FacebookPaymentModelServer(this)
        _receivePaymentTransaction_transactionIdCodec = protocol.getCodec(TypeCodecInfo(String::class,false))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // A method id with no matching branch is ignored without error.
        when (methodId) {
            _receivePaymentTransactionId -> {
                // Kotlin evaluates arguments left to right, so the raw 64-bit shop item id is read
                // before the string is decoded, matching their order in the buffer.
                client.receivePaymentTransaction(protocolBuffer.buffer.readInt64(), _receivePaymentTransaction_transactionIdCodec.decode(protocolBuffer) as String)
            }
        }
    }

}
