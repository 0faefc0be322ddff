/*
 * Follows the same pattern as the daily quest base, but for the bonus-catch quest model. It sets a
 * fixed model id, builds a server helper and does not handle incoming calls.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.bonus

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class BonusCatchDailyQuestModelBase: Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Unlike the daily base, both the getter and setter are protected, so outside code cannot
     * reach the server.
     */
    protected lateinit var server: BonusCatchDailyQuestModelServer

    private val client: IBonusCatchDailyQuestModelBase
    private var modelId: Long = createInt64(170908502, 1988359357)
    
    override var id: Long = 0L

    init {
        // Construction fails with ClassCastException unless a subclass implements
        // IBonusCatchDailyQuestModelBase.
        client = this as IBonusCatchDailyQuestModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = BonusCatchDailyQuestModelServer(this)
    }

    override fun `invoke`(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
