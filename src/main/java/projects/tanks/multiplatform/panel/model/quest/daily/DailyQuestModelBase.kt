/*
 * Registers the daily quest model under a fixed id and builds the DailyQuestModelServer that sends
 * this model's requests. Calls arriving for the model are ignored.
 */
package projects.tanks.multiplatform.panel.model.quest.daily

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class DailyQuestModelBase: Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    lateinit var server: DailyQuestModelServer
        protected set

    private val client: IDailyQuestModelBase
    private var modelId: Long = createInt64(236732602, 1161460034)
    
    override var id: Long = 0L

    init {
        // The cast throws ClassCastException unless a subclass implements IDailyQuestModelBase.
        client = this as IDailyQuestModelBase
        // This must run in init because server is lateinit and is read by callers after
        // construction.
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = DailyQuestModelServer(this)
    }

    /**
     * Empty, so any incoming method id and its buffer are dropped unread.
     */
    override fun `invoke`(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
