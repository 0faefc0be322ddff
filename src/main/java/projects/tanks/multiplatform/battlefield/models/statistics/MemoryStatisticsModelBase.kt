/*
 * Wires a memory-statistics model into the client model system and gives it a
 * MemoryStatisticsModelServer for sending reports. Construction runs in declaration order:
 * services are bound, the self-cast runs, then the server is built and the id is set.
 */
package projects.tanks.multiplatform.battlefield.models.statistics

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

public open class MemoryStatisticsModelBase : Model<Unit>() {
    protected lateinit var server: MemoryStatisticsModelServer

    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, so building an instance fails unless the concrete
     * subclass also implements IMemoryStatisticsModelBase.
     */
    private val client: IMemoryStatisticsModelBase = this as IMemoryStatisticsModelBase

    private var modelId: Long = createInt64(2138145909, -1607792064)

    /**
     * Runs before id is assigned, so the server exists when construction ends.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = MemoryStatisticsModelServer(this)
    }

    /**
     * No incoming method is decoded here, so every methodId is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
