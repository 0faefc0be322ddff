/*
 * Routes incoming juggernaut model messages from the server to the client-side implementation.
 * Construction creates the server stub, registers a JuggernautCC codec under the model id and
 * prepares a codec for the boss id. Then invoke compares each method id with two known ids and
 * calls bossChanged with the decoded boss id, or bossKilled with no payload.
 */
package projects.tanks.multiplatform.battlefield.models.battle.jgr

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class JuggernautModelBase : Model<JuggernautCC>() {
    private lateinit var _bossChanged_newBossCodec: ICodec
    protected lateinit var server: JuggernautModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // The concrete model subclass implements the client interface
    private val client: IJuggernautModelBase = this as IJuggernautModelBase
    private var modelId: Long = createInt64(1833384627, 1931960874)
    val _bossChangedId: Long = createInt64(954291601, 249244676)
    val _bossKilledId: Long = createInt64(1631784385, -1855967691)
    override var id: Long = 0L

    /**
     * This block comes after the modelId initializer, so initCodecs registers under the real id
     * and not the default of zero.
     */
    init {
        initCodecs()
        this.id = modelId
    }

    protected fun initCodecs() {
        server = JuggernautModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(JuggernautCC::class, false))
        )

        _bossChanged_newBossCodec = protocol.getCodec(TypeCodecInfo(Long::class, true))
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _bossChangedId) {
            // The decoded value is cast to Long?, so a null boss id passes straight through to
            // bossChanged.
            client.bossChanged(_bossChanged_newBossCodec.decode(protocolBuffer) as Long?)
            return
        }
        // Ids that match neither check fall through and are ignored.
        if (methodId == _bossKilledId) {
            client.bossKilled()
            return
        }
    }
}
