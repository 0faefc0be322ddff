/*
 * Receives the server's calls for the per-user challenge rewarding model, which has no
 * construction data (Unit). Construction creates the server proxy and sets id to the model id.
 * invoke matches the rewardNotify id, reads one int straight from the buffer and passes it to the
 * subclass as the tier star count.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ChallengesRewardingUserModelBase : Model<kotlin.Unit>() {
    val protocol: IProtocol by ServiceDelegate<IProtocol>()
    val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()
    protected lateinit var server: ChallengesRewardingUserModelServer

    /**
     * Construction fails unless the subclass implements IChallengesRewardingUserModelBase.
     */
    private val client: IChallengesRewardingUserModelBase = this as IChallengesRewardingUserModelBase
    private var modelId: Long = createInt64(142490486, -1012948578)


    override var id: Long = 0
    val _rewardNotifyId: Long = createInt64(1979487962, 1574221041)

    init {
        initCodecs()
        id = modelId
    }

    /**
     * No codec is prepared here, because the only incoming argument is a plain int read directly
     * in invoke.
     */
    protected fun initCodecs() {
        server = ChallengesRewardingUserModelServer(this)
        
        
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer ) {
        if (methodId == _rewardNotifyId) {
            
            client.rewardNotify(protocolBuffer.buffer.readInt() )
            
            
        }
    }

}
