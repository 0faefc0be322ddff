/*
 * Client-side model that builds a FacebookEntranceModelServer bound to itself during construction
 * and exposes it as server for sending login calls. Its model id is fixed, and incoming method
 * invocations are ignored.
 */
package projects.tanks.multiplatform.entrance.model.entrance.facebook

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class FacebookEntranceModelBase : Model<Unit>() {
    /**
     * The cast throws at construction unless the concrete subclass also implements
     * IFacebookEntranceModelBase.
     */
    private val client = this as IFacebookEntranceModelBase

    val protocol: IProtocol by ServiceDelegate()
    lateinit var server: FacebookEntranceModelServer
        protected set

    protected fun initCodecs() {
        server = FacebookEntranceModelServer(this)
    }

    val modelRegistry: ModelRegistry by ServiceDelegate()

    private var modelId = createInt64(173156618, -1197639698)
    init {
        initCodecs();
    }
    override var id: Long = modelId

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
