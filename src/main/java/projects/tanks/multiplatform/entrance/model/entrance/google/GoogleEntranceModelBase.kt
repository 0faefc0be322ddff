/*
 * Client-side model that builds a GoogleEntranceModelServer bound to itself during construction
 * and exposes it as server for sending login calls. Its model id is fixed, and incoming method
 * invocations are ignored.
 */
package projects.tanks.multiplatform.entrance.model.entrance.google

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class GoogleEntranceModelBase : Model<Unit>() {
    /**
     * The cast throws at construction unless the concrete subclass also implements
     * IGoogleEntranceModelBase.
     */
    private val client = this as IGoogleEntranceModelBase

    val protocol: IProtocol by ServiceDelegate()
    lateinit var server: GoogleEntranceModelServer
        protected set

    protected fun initCodecs() {
        server = GoogleEntranceModelServer(this)
    }

    val modelRegistry: ModelRegistry by ServiceDelegate()

    private var modelId = createInt64(1267467218, -492548110)
    init {
        initCodecs();
    }
    override var id: Long = modelId

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
