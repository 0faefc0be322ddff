/*
 * Sets up a battle model in its constructor: it casts itself to its client interface, builds the
 * server helper around itself, then replaces the default id of 0 with the fixed value made by
 * createInt64.
 */
package projects.tanks.multiplatform.battleservice.model.battle.jgr

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class BattleJGRModelBase : Model<Unit>() {

    protected lateinit var server: BattleJGRModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client: IBattleJGRModelBase

    private var modelId: Long = createInt64(1189086764, -465610899)

    override var id: Long = 0

    init {
        // Throws ClassCastException at construction unless the concrete subclass implements
        // IBattleJGRModelBase.
        client = this as IBattleJGRModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = BattleJGRModelServer(this)
    }

    /**
     * Ignores every methodId and reads nothing from the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // IBattleJGRModelBase declares no client methods to dispatch.
    }

}
