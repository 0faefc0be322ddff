/*
 * Base for the login model: it handles no incoming calls, takes a fixed model id as its id, and
 * builds its server-side sender during construction.
 */
package projects.tanks.multiplatform.partners.impl.rambler

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST", "PropertyName")
open class RamblerLoginModelBase : Model<Unit>() {

    /**
     * Calls with any method id are dropped, since the client interface has no methods to dispatch
     * to.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // Subclasses are expected to implement the client interface
    private val client = this as IRamblerLoginModelBase

    private val modelId: Long = createInt64(644147707, 1740542175)

    private var _id_: Long

    init {
        initCodecs()
        // This block must stay after the modelId declaration, because initializers run in
        // declaration order; if it came earlier, 0 would be assigned here.
        _id_ = modelId
    }

    protected fun initCodecs() {
        server = RamblerLoginModelServer(this)
    }

    protected lateinit var server: RamblerLoginModelServer

    override var id: Long
        get() = _id_
        set(value) { _id_ = value }
}
