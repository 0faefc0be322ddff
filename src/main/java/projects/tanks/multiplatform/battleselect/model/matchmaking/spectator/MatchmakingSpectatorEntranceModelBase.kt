/*
 * Client side of the matchmaking spectator entrance model. Construction builds the companion
 * server proxy, and invoke routes incoming method ids to the callback declared in
 * IMatchmakingSpectatorEntranceModelBase, which subclasses must implement.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.spectator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class MatchmakingSpectatorEntranceModelBase : Model<Unit>() {
    protected lateinit var server: MatchmakingSpectatorEntranceModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * The cast runs during construction, so a subclass that does not implement the interface fails
     * with ClassCastException when it is created.
     */
    private val client: IMatchmakingSpectatorEntranceModelBase = this as IMatchmakingSpectatorEntranceModelBase
    private var modelId: Long = createInt64(2143871783, -1643323062)
    val _enterFailedNoSuitableBattlesId: Long = createInt64(57273342, 86368579)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs(): Unit {
        server = MatchmakingSpectatorEntranceModelServer(this)
    }

    /**
     * Ids that match no branch are ignored. The buffer is not read because the callback takes no
     * arguments.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _enterFailedNoSuitableBattlesId -> {
                client.enterFailedNoSuitableBattles()
            }
        }
    }
}
