/*
 * Client model for the matchmaking group lifecycle. Its only job is to own a
 * MatchmakingGroupLifecycleModelServer for sending requests, and it handles no incoming methods.
 * Construction runs initCodecs, which builds that server.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class MatchmakingGroupLifecycleModelBase : Model<Unit>() {

    lateinit var server: MatchmakingGroupLifecycleModelServer
        protected set

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Cast at construction, so a subclass that does not implement the interface fails with
     * ClassCastException.
     */
    private val client: IMatchmakingGroupLifecycleModelBase = this as IMatchmakingGroupLifecycleModelBase

    private var modelId: Long = createInt64(413804305, 1147765830)

    override var id: Long = modelId

    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = MatchmakingGroupLifecycleModelServer(this)
    }

    /**
     * The client interface declares no methods, so every incoming methodId is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
