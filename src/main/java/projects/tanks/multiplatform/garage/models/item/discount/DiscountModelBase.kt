/*
 * Base for the discount model whose constructor data is DiscountCC. Construction creates the
 * server companion and registers the DiscountCC codec under this model's id, while incoming method
 * calls are ignored.
 */
package projects.tanks.multiplatform.garage.models.item.discount

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DiscountModelBase : Model<DiscountCC>() {
    protected lateinit var server: DiscountModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    private val client: IDiscountModelBase = this as IDiscountModelBase
    private var modelId: Long = createInt64(687238537, 2002147897)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = DiscountModelServer(this)
        // Runs from init during construction, so the ModelRegistry and IProtocol services must
        // already be available; modelId is set by then because its initializer comes before init.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DiscountCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
