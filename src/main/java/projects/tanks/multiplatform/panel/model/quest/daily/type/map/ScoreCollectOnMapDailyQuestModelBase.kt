/*
 * Sets up a model with a fixed 64-bit id built by createInt64 from two Int values, and creates its
 * paired server object during construction. Incoming method calls are accepted and dropped.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.map

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ScoreCollectOnMapDailyQuestModelBase : Model<Unit>() {
    protected lateinit var server: ScoreCollectOnMapDailyQuestModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * This cast runs during construction, so a subclass that does not implement the interface
     * fails with ClassCastException.
     */
    private val client: IScoreCollectOnMapDailyQuestModelBase = this as IScoreCollectOnMapDailyQuestModelBase

    private var modelId = createInt64(2038809803, -77133727)
    override var id: Long = modelId

    /**
     * initCodecs must run here, because reading the lateinit server earlier throws
     * UninitializedPropertyAccessException.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ScoreCollectOnMapDailyQuestModelServer(this)
    }

    /**
     * The body is empty, so every methodId and buffer passed in is ignored.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}
}
