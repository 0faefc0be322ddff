/*
 * Client side of the matchmaking layout model, typed by MatchmakingLayoutCC. During construction,
 * initCodecs creates the server proxy and registers a MatchmakingLayoutCC codec under this model's
 * id as its constructor codec. invoke then dispatches the hide and show method ids to the matching
 * callbacks of IMatchmakingLayoutModelBase, which a subclass must implement.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.view

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MatchmakingLayoutModelBase : Model<MatchmakingLayoutCC>() {
    protected lateinit var server: MatchmakingLayoutModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    private val client: IMatchmakingLayoutModelBase = this as IMatchmakingLayoutModelBase
    private var modelId: Long = createInt64(1381232317, 979335603)
    /**
    Скрыть вью MatchamkingView
     */
    val _hideMatchmakingViewId: Long = createInt64(684570251, -10047503)
    /**
    Показать вью MatchamkingView
     */
    val _showMatchmakingViewId: Long = createInt64(741085905, -1689593046)

    /**
     * Property initializers run in textual order, so this block must stay below modelId; placed
     * above it, the codec would be registered under id zero.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs(): Unit {
        server = MatchmakingLayoutModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MatchmakingLayoutCC::class, false)))
    }

    /**
     * Both callbacks take no arguments, so the buffer is not read. Unknown ids fall through
     * silently.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _hideMatchmakingViewId -> {
                client.hideMatchmakingView()
            }
            _showMatchmakingViewId -> {
                client.showMatchmakingView()
            }
        }
    }
}
