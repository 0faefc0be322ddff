/*
 * Base for a client model whose id is fixed at construction and which builds its server proxy
 * during init; incoming method calls are not decoded.
 */
package projects.tanks.multiplatform.partners.impl.steam

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class SteamLoginModelBase : Model<Unit>() {
    override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    protected lateinit var server: SteamLoginModelServer

    private val client: ISteamLoginModelBase
    /**
     * Declared above the init block so it already holds its value when init copies it into id,
     * because Kotlin runs initializers in textual order.
     */
    private var modelId = createInt64(194944991, -714985429)
    init {
        // The cast throws unless the concrete subclass implements ISteamLoginModelBase.
        client = this as ISteamLoginModelBase
        initCodecs()
        this.id = modelId
    }

    protected fun initCodecs(): Unit {
        server = SteamLoginModelServer(this)
    }

    /**
     * Reads nothing from the buffer for any method id.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
    }
}
