/*
 * Sets up a model with a fixed 64-bit id built by createInt64 from two Int values, and creates its
 * paired server object during construction. Incoming method calls are accepted and dropped.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.goal.equip

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class CaptureGoalWithEquipDailyQuestModelBase : Model<Unit>() {
    protected lateinit var server: CaptureGoalWithEquipDailyQuestModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * This cast runs during construction, so a subclass that does not implement the interface
     * fails with ClassCastException.
     */
    private val client: ICaptureGoalWithEquipDailyQuestModelBase = this as ICaptureGoalWithEquipDailyQuestModelBase

    private var modelId = createInt64(941686527, 1251303096)
    override var id: Long = modelId

    /**
     * initCodecs must run here so the lateinit server is set before anything reads it.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = CaptureGoalWithEquipDailyQuestModelServer(this)
    }

    /**
     * The body is empty, so every methodId and buffer passed in is ignored.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}
}
