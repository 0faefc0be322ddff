/*
 * Client side of the user country model. On construction it creates the server proxy, registers
 * the UserCountryCC constructor codec under its model id and fetches a nullable String codec. Then
 * invoke routes the two incoming method ids to the subclass through IUserCountryModelBase.
 */
package projects.tanks.multiplatform.panel.model.usercountry

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UserCountryModelBase() : Model<UserCountryCC>() {

    private lateinit var _requestUserCountry_defaultCountryCodeCodec: ICodec

    /**
     * Серверная реализация
     */
    lateinit var server: UserCountryModelServer
        /**
         * Anyone can read server, but only this class and its subclasses can replace it.
         */
        protected set

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Throws ClassCastException during construction unless the subclass implements
     * IUserCountryModelBase.
     */
    private val client = this as IUserCountryModelBase

    private var modelId: Long = createInt64(484417400, -1976122270)

    val _requestUserCountryId: Long = createInt64(1625272162, 1958733747)

    val _showPaymentWindowId: Long = createInt64(432115653, 1756131906)

    override var id: Long = 0L

    init {
        initCodecs()
        id = modelId
    }


    protected fun initCodecs() {
        server = UserCountryModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UserCountryCC::class, false)))
        // Built with true, unlike the false used for the country code in UserCountryModelServer,
        // to match the String? that this call decodes.
        _requestUserCountry_defaultCountryCodeCodec = protocol.getCodec(TypeCodecInfo(String::class, true))
	}

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _requestUserCountryId -> {
                val _requestUserCountry_defaultCountryCode = _requestUserCountry_defaultCountryCodeCodec.decode(protocolBuffer) as String?
                client.requestUserCountry(_requestUserCountry_defaultCountryCode)
			}
            // Reads nothing from the buffer. Unknown ids also fall through without reading it.
            _showPaymentWindowId -> {
                client.showPaymentWindow()
			}
		}
    }
}
