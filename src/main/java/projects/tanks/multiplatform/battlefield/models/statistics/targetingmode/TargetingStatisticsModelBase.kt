/*
 * Gives the targeting statistics model a fixed 64-bit id and creates its server proxy when it is
 * constructed. The model takes no constructor data and handles no incoming methods, so it talks
 * only outward, through the server field.
 */
package projects.tanks.multiplatform.battlefield.models.statistics.targetingmode

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class TargetingStatisticsModelBase() : Model<Unit>() {
    protected lateinit var server: TargetingStatisticsModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private val client: ITargetingStatisticsModelBase = this as ITargetingStatisticsModelBase

    /**
     * Combined by createInt64 from the two ints; id starts with this value.
     */
    private var modelId: Long = createInt64(2097029315, -1445393748)

    override var id: Long = modelId

    /**
     * Property initializers run before this block, so the delegates and modelId already exist when
     * initCodecs runs.
     */
    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = TargetingStatisticsModelServer(this)
    }



    /**
     * Every incoming method id is ignored; the body is empty.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
}
