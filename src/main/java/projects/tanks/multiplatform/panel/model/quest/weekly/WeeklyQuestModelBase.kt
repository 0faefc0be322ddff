/*
 * Client-side weekly quest model. Construction creates a WeeklyQuestModelServer, which sends
 * givePrize requests, and invoke accepts incoming calls without acting on them. Concrete
 * subclasses must implement IWeeklyQuestModelBase.
 */
package projects.tanks.multiplatform.panel.model.quest.weekly

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class WeeklyQuestModelBase : Model<Unit>() {
    lateinit var server: WeeklyQuestModelServer
        protected set
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, so a subclass that does not implement
     * IWeeklyQuestModelBase fails with ClassCastException.
     */
    private val client: IWeeklyQuestModelBase = this as IWeeklyQuestModelBase
    
    protected fun initCodecs() {
        server = WeeklyQuestModelServer(this)
    }
    private var modelId = createInt64(186975391, -1774155336);
    override var id = modelId

    init {
        initCodecs()
    }
    
    /**
     * Every incoming method id is ignored, and the buffer is left unread.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // This model has no client methods to dispatch
    }
    
}
