/*
 * Base for a model without constructor data that creates its ProAbonementRankDiscountModelServer
 * during construction and reports a fixed id. Unlike DiscountModelBase it registers no codec, and
 * invoke drops every call.
 */
package projects.tanks.multiplatform.garage.models.item.discount.proabonement

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ProAbonementRankDiscountModelBase : Model<Unit>() {
    protected lateinit var server: ProAbonementRankDiscountModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * Throws ClassCastException while constructing any subclass that does not implement
     * IProAbonementRankDiscountModelBase.
     */
    private val client: IProAbonementRankDiscountModelBase = this as IProAbonementRankDiscountModelBase
    private var modelId: Long = createInt64(1092583570, -2129915601)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = ProAbonementRankDiscountModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
