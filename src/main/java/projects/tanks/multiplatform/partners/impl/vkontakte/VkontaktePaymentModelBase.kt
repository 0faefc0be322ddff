/*
 * Receives server calls for this model. invoke matches the method id, decodes a String transaction
 * id with a codec built during construction, and passes it to the subclass through
 * IVkontaktePaymentModelBase. initCodecs also creates the server helper used for outgoing calls,
 * so IProtocol must be reachable at construction time.
 */
package projects.tanks.multiplatform.partners.impl.vkontakte

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class VkontaktePaymentModelBase : Model<Unit>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Throws ClassCastException during construction unless the subclass implements
     * IVkontaktePaymentModelBase.
     */
    private val client: IVkontaktePaymentModelBase = this as IVkontaktePaymentModelBase
    private lateinit var _receivePaymentTransaction_transactionIdCodec: ICodec
    protected lateinit var server: VkontaktePaymentModelServer
    private var modelId: Long = createInt64(982237961, 270527442)
    val _receivePaymentTransactionId: Long = createInt64(780155353, 1879122584)
    override var id: Long = 0

    init {
        initCodecs()
        // Placed after id's initializer, so id keeps modelId rather than 0.
        id = modelId
    }

    protected fun initCodecs() {
        server = VkontaktePaymentModelServer(this)
        _receivePaymentTransaction_transactionIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            // Any other method id is ignored, and the buffer is not read.
            _receivePaymentTransactionId -> client.receivePaymentTransaction(_receivePaymentTransaction_transactionIdCodec.decode(protocolBuffer) as String)
        }
    }

}
