/*
 * Base for a client model whose id is fixed at construction and which builds its payment server
 * proxy during init; incoming calls are not decoded.
 */
package projects.tanks.multiplatform.partners.impl.steam

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class SteamPaymentModelBase : Model<Unit>() {
    override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    protected lateinit var server: SteamPaymentModelServer

    private val client: ISteamPaymentModelBase
    /**
     * Declared above the init block so it already holds its value when init copies it into id,
     * because Kotlin runs initializers in textual order.
     */
    private var modelId = createInt64(1657527226, -1527425512)
    init {
        // The cast throws unless the concrete subclass implements ISteamPaymentModelBase.
        client = this as ISteamPaymentModelBase
        initCodecs()
        this.id = modelId
    }

    protected fun initCodecs(): Unit {
        server = SteamPaymentModelServer(this)
    }

    /**
     * Reads nothing from the buffer for any method id.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
    }
}
