/*
 * Base model that receives calls by method id and forwards the reward notification to its subclass
 * through IStarsEventUserRewardModelBase.
 */
package projects.tanks.multiplatform.panel.model.starsevent.reward

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class StarsEventUserRewardModelBase : alternativa.client.model.impl.Model<Unit>() {

    /**
     * Constructor data is Unit, so no codec is registered; only the server wrapper is created.
     */
    protected fun initCodecs() {
        server = StarsEventUserRewardModelServer(this)
    }

    /**
     * The buffer is not read; a matching id calls rewardNotify, and any other id is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _rewardNotifyId -> client.rewardNotify()
        }
    }

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    protected lateinit var server: StarsEventUserRewardModelServer

    val _rewardNotifyId: Long = 798067192088100184L

    /**
     * Construction throws here unless the subclass implements IStarsEventUserRewardModelBase.
     */
    private val client: IStarsEventUserRewardModelBase = this as IStarsEventUserRewardModelBase

    private var modelId: Long = 3176979439628209963L

    override var id: Long = 0

    // Runs after the delegates and ids above are initialized
    init { initCodecs(); id = modelId }

}
