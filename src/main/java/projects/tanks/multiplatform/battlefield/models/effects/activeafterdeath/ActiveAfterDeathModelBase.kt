/*
 * Client-side model base that, on construction, creates its server wrapper and registers the
 * ActiveAfterDeathCC constructor codec under its model id. It decodes no incoming methods.
 */
package projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ActiveAfterDeathModelBase : Model<ActiveAfterDeathCC>() {

    protected lateinit var server: ActiveAfterDeathModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Subclasses must implement IActiveAfterDeathModelBase, otherwise this cast throws while the
     * object is being built.
     */
    private val client: IActiveAfterDeathModelBase = this as IActiveAfterDeathModelBase

    private var modelId = createInt64(1901483815, 1408063475)
    override var id = modelId
    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = ActiveAfterDeathModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ActiveAfterDeathCC::class, false)))
    }

    /**
     * Every method id is ignored, and nothing is read from the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        }
}
