/*
 * Base for the presents settings model, whose per-object constructor data is a PresentsSettingsCC.
 * Construction creates the outgoing server proxy and registers a PresentsSettingsCC codec in the
 * model registry under the model's identifier. It then publishes that identifier as id.
 */
package projects.tanks.multiplatform.panel.model.presents

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PresentsSettingsModelBase: Model<PresentsSettingsCC>() {
    protected lateinit var server: PresentsSettingsModelServer

    private val protocolDelegate: ServiceDelegate<IProtocol> = ServiceDelegate(IProtocol::class, null)

    private val modelRegistryDelegate: ServiceDelegate<ModelRegistry> = ServiceDelegate(ModelRegistry::class, null)

    /**
     * Subclasses must implement IPresentsSettingsModelBase, or this cast fails during
     * construction.
     */
    private val client: IPresentsSettingsModelBase = this as IPresentsSettingsModelBase

    private var modelId: Long

    override var id: Long = 0
    init {
        modelId = createInt64(1701514952, 2131242841)
        id = 0
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = PresentsSettingsModelServer(this)
        // The registry and protocol come from service delegates, so both services must be
        // available when the model is built.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PresentsSettingsCC::class, false)))
    }

    val modelRegistry: ModelRegistry
        get() = modelRegistryDelegate.getValue(this, ::modelRegistry)

    val protocol: IProtocol
        get() = protocolDelegate.getValue(this, ::protocol)

    /**
     * No incoming server methods are handled; every call is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
