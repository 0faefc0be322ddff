/*
 * Defines a model with a fixed 64-bit id and a server proxy that subclasses use to send the
 * continue-battle call, while incoming calls are ignored. Init builds the proxy, then replaces the
 * default id of 0.
 */
package projects.tanks.multiplatform.battlefield.models.continuebattle

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ContinueBattleModelBase: Model<Unit>() {
    /**
     * The cast runs at construction, so subclasses must implement IContinueBattleModelBase.
     */
    private val client: IContinueBattleModelBase = this as IContinueBattleModelBase

    protected lateinit var server: ContinueBattleModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate()

    val protocol: IProtocol by ServiceDelegate()

    private var modelId: Long = createInt64(1750173911, 1168019295)

    override var id: Long = 0
    protected fun initCodecs() {
        server = ContinueBattleModelServer(this)
    }

    init {
        initCodecs()
        id = modelId
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

}
