/*
 * Client side of the matchmaking queue. Construction creates the MatchmakingQueueModelServer that
 * callers use to register and unregister, and sets the model id.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.queue

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class MatchmakingQueueModelBase : Model<Unit>() {
    
    /**
     * Assigned once in initCodecs during construction. Outside code can read it but only
     * subclasses can replace it.
     */
    lateinit var server: MatchmakingQueueModelServer
      protected set
    
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    
    /**
     * Throws ClassCastException during construction unless the concrete subclass implements
     * IMatchmakingQueueModelBase.
     */
    private val client: IMatchmakingQueueModelBase = this as IMatchmakingQueueModelBase
    
    private var modelId: Long = createInt64(736490567, -734280032)
    
    override var id: Long = 0
    init {
        this.initCodecs()
        this.id = modelId
    }
    
    protected fun initCodecs() {
        this.server = MatchmakingQueueModelServer(this)
    }
    
    /**
     * Does nothing for every method id, since this model defines no incoming calls.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
