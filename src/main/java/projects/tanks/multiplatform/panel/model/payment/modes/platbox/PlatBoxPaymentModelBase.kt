/*
 * Receives PlatBox payment messages from the server and passes them to the subclass through
 * IPlatBoxPaymentModelBase. Construction casts this object to that interface. The init block
 * creates the outgoing PlatBoxPaymentModelServer and fetches a String codec for each of the two
 * phone callbacks. invoke then maps an incoming method id to one of four callbacks. Only the phone
 * callbacks read an argument from the buffer.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.platbox

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PlatBoxPaymentModelBase : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private lateinit var _phoneIsInvalid_phoneCodec: ICodec
    private lateinit var _phoneIsValid_phoneCodec: ICodec

    // The concrete subclass is expected to implement the client interface.
    @Suppress("LeakingThis")
    private val client: IPlatBoxPaymentModelBase = this as IPlatBoxPaymentModelBase

    /**
     * Fixed id copied into id; the four method ids must match the ids the server uses, or invoke
     * will not dispatch those messages.
     */
    private var modelId: Long = createInt64(1738044130, -258469210)
    val _paymentErrorId: Long = createInt64(907995372, 2081080733)
    val _paymentInitedId: Long = createInt64(1916914524, -199552186)
    val _phoneIsInvalidId: Long = createInt64(1929960861, 1764460250)
    val _phoneIsValidId: Long = createInt64(909269845, -241303137)

    override var id: Long = modelId

    protected lateinit var server: PlatBoxPaymentModelServer

    /**
     * Unknown ids fall through with no callback and no buffer read.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _paymentErrorId -> {
                // paymentError and paymentInited carry no argument, so the buffer is left
                // untouched for these two ids.
                client.paymentError()
            }
            _paymentInitedId -> {
                client.paymentInited()
            }
            _phoneIsInvalidId -> {
                client.phoneIsInvalid(_phoneIsInvalid_phoneCodec.decode(protocolBuffer) as String)
            }
            _phoneIsValidId -> {
                client.phoneIsValid(_phoneIsValid_phoneCodec.decode(protocolBuffer) as String)
            }
        }
    }

    init {
        initCodecs()
    }

    /**
     * Called from init after the client cast, so the protocol service must be available during
     * construction, and server can be used only after it returns.
     */
    protected fun initCodecs() {
        server = PlatBoxPaymentModelServer(this)
        _phoneIsInvalid_phoneCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _phoneIsValid_phoneCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

}
