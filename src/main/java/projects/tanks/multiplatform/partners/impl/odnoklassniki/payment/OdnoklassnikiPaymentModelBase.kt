/*
 * Receives the payment-transaction message for this model and passes its fields to the subclass.
 * During construction the init block calls initCodecs, which creates the server helper and fetches
 * one String codec for each argument. invoke then matches the incoming method id and decodes
 * shopOrderId, description and price from the buffer in that order. It passes them to
 * receivePaymentTransaction on this, cast to IOdnoklassnikiPaymentModelBase. Requests go the other
 * way through the server field.
 */
package projects.tanks.multiplatform.partners.impl.odnoklassniki.payment

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class OdnoklassnikiPaymentModelBase: Model<Unit>() {


    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    // subclasses provide the client-side implementation
    private val client: IOdnoklassnikiPaymentModelBase = this as IOdnoklassnikiPaymentModelBase

    /**
     * Model server part - provide sending commands to server
     */
    @Suppress("unused") protected lateinit var server: OdnoklassnikiPaymentModelServer

    private val modelId: Long = createInt64(1273864280, -1855777834)

    /**
     * invoke compares incoming method ids against this value, and the getter below exposes it.
     */
    private val _receivePaymentTransactionId: Long = createInt64(801007651, -1207089136)
    fun get_receivePaymentTransactionId(): Long {
        //@formatter:off
        return _receivePaymentTransactionId
        //@formatter:on
    }
    /**
     * These three codecs are assigned only in initCodecs, so reading one before the init block has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var _receivePaymentTransaction_shopOrderIdCodec: ICodec
    private lateinit var _receivePaymentTransaction_descriptionCodec: ICodec
    private lateinit var _receivePaymentTransaction_priceCodec: ICodec

    protected fun initCodecs() {
        server = OdnoklassnikiPaymentModelServer(this)
        _receivePaymentTransaction_shopOrderIdCodec = protocol.getCodec(TypeCodecInfo(
            String::class, false
        ))
        _receivePaymentTransaction_descriptionCodec = protocol.getCodec(TypeCodecInfo(
            String::class, false
        ))
        _receivePaymentTransaction_priceCodec = protocol.getCodec(TypeCodecInfo(
            String::class, false
        ))
    }

    init {
        // Runs after protocol and the lateinit fields are declared, so initCodecs can fill them;
        // id is assigned only after this block.
        this.initCodecs()
    }

    override var id: Long = modelId

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any method id other than the payment transaction falls through the when and is ignored.
        when (methodId) {
            _receivePaymentTransactionId -> {
                // The decode order must match the order of the fields in the message; swapping
                // these lines would pass values to the wrong parameters.
                val shopOrderId: String = _receivePaymentTransaction_shopOrderIdCodec.decode(protocolBuffer) as String
                val description: String = _receivePaymentTransaction_descriptionCodec.decode(protocolBuffer) as String
                val price: String = _receivePaymentTransaction_priceCodec.decode(protocolBuffer) as String
                // The call goes to the subclass implementation through the cast client field.
                client.receivePaymentTransaction(shopOrderId, description, price)
            }
        }
    }

}
