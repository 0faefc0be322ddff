/*
 * Receives kill-streak model messages from the server and passes them to the client-side
 * implementation. Construction creates the server stub and registers a KillStreakCC codec under
 * the model id. Then invoke handles a single method id by reading a raw Int from the buffer and
 * calling killStreakAchived with it.
 */
package projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class KillStreakModelBase : Model<KillStreakCC>() {
    protected lateinit var server: KillStreakModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // The concrete model subclass implements the client interface
    private val client: IKillStreakModelBase = this as IKillStreakModelBase
    private var modelId: Long = createInt64(1192985770, 445553764)
    val _killStreakAchivedId: Long = createInt64(966829750, 1086968099)
    override var id: Long = 0L

    /**
     * This block runs after the modelId initializer, so the codec is registered under the real id
     * rather than zero.
     */
    init {
        initCodecs()
        this.id = modelId
    }

    protected fun initCodecs() {
        server = KillStreakModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(KillStreakCC::class, false))
        )
    }

    /**
     * Any other method id is ignored.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _killStreakAchivedId) {
            // The index is read directly from the buffer as an Int, with no codec.
            client.killStreakAchived(protocolBuffer.buffer.readInt())
            return
        }
    }
}
