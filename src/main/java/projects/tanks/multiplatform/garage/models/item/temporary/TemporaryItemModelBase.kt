/*
 * Base model for temporary items. Construction creates its server helper, registers a
 * TemporaryItemCC codec under its model id with the model registry, and exposes that id through
 * id.
 */
package projects.tanks.multiplatform.garage.models.item.temporary

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TemporaryItemModelBase() : Model<TemporaryItemCC>() {
    protected lateinit var server: TemporaryItemModelServer
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    /**
     * This cast runs during construction and throws ClassCastException unless the concrete
     * subclass implements ITemporaryItemModelBase.
     */
    private val client: ITemporaryItemModelBase = this as ITemporaryItemModelBase
    override var id: Long = 0
    /**
     * This is declared above the init block, so it already holds its value when initCodecs
     * registers the codec. Declared below it, the codec would be registered under 0.
     */
    private var modelId: Long = createInt64(906608998, -1418680370)


    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = TemporaryItemModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TemporaryItemCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
