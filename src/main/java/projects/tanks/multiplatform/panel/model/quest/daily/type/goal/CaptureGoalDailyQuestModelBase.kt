/*
 * Sets up a model with a fixed 64-bit id and a paired server object when it is constructed. The
 * model accepts incoming method calls and drops them.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.goal

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class CaptureGoalDailyQuestModelBase : Model<Unit>() {
    protected lateinit var server: CaptureGoalDailyQuestModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * This cast runs during construction, so a subclass that does not implement the interface
     * fails with ClassCastException.
     */
    private val client: ICaptureGoalDailyQuestModelBase = this as ICaptureGoalDailyQuestModelBase

    private var modelId = createInt64(835552943, 1303329520)
    override var id: Long = modelId

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = CaptureGoalDailyQuestModelServer(this)
    }

    /**
     * The body is empty, so every methodId and buffer passed in is ignored.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}
}
