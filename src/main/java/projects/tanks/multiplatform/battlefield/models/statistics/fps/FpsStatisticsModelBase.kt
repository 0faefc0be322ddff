/*
 * Wires an FPS-statistics model into the client model system and gives it an
 * FpsStatisticsModelServer for sending reports. Services are bound first, then the subclass cast
 * runs. After that the server is built and the fixed id is assigned.
 */
package projects.tanks.multiplatform.battlefield.models.statistics.fps

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

public open class FpsStatisticsModelBase : Model<Unit>() {
    protected lateinit var server: FpsStatisticsModelServer

    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Construction fails unless the concrete subclass also implements IFpsStatisticsModelBase.
     */
    private val client: IFpsStatisticsModelBase = this as IFpsStatisticsModelBase

    private var modelId: Long = createInt64(1377034498, -1539317145)

    /**
     * Builds the server before id is set.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = FpsStatisticsModelServer(this)
    }

    /**
     * Ignores every incoming methodId.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
