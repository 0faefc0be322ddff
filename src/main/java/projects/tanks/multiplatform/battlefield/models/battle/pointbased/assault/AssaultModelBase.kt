/*
 * Registers the assault model's constructor codec and sets up its server-side helper when an
 * instance is built. Both services are resolved lazily through ServiceDelegate. The init block
 * runs after modelId is initialised, so registration uses the real id.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AssaultModelBase : Model<AssaultCC>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * This cast runs during construction, so any instance must also implement IAssaultModelBase or
     * a ClassCastException is thrown.
     */
    private val client = this as IAssaultModelBase
    protected lateinit var server: AssaultModelServer

    private var modelId: Long = createInt64(1436393696, 1464967608)

    /**
     * Must stay below modelId, because initialisers run in declaration order and modelId would
     * still be 0 here otherwise.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = AssaultModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(AssaultCC::class, false)))
    }

    // The model declares no client methods, so incoming calls are ignored.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
