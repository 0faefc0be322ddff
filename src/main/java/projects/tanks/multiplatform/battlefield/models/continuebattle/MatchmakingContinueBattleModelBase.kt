/*
 * Defines the matchmaking variant of the continue-battle model, with a fixed 64-bit id and a
 * server proxy whose call carries a matchmaking mode, while incoming calls are ignored. Init
 * builds the proxy, then replaces the default id of 0.
 */
package projects.tanks.multiplatform.battlefield.models.continuebattle

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class MatchmakingContinueBattleModelBase: Model<Unit>() {
    /**
     * The cast runs at construction, so subclasses must implement
     * IMatchmakingContinueBattleModelBase.
     */
    private val client: IMatchmakingContinueBattleModelBase = this as IMatchmakingContinueBattleModelBase

    protected lateinit var server: MatchmakingContinueBattleModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate()

    val protocol: IProtocol by ServiceDelegate()

    private var modelId: Long = createInt64(451825136, -2117628925)

    override var id: Long = 0
    protected fun initCodecs() {
        server = MatchmakingContinueBattleModelServer(this)
    }

    init {
        initCodecs()
        id = modelId
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

}
