/*
 * Base for a model without constructor data that builds its server companion during construction
 * and reports a fixed id; it ignores every incoming method call.
 */
package projects.tanks.multiplatform.garage.models.item.discount

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class DiscountCollectorModelBase : Model<Unit>() {
    protected lateinit var server: DiscountCollectorModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * Fails with ClassCastException at construction unless the subclass implements
     * IDiscountCollectorModelBase.
     */
    private val client: IDiscountCollectorModelBase = this as IDiscountCollectorModelBase
    private var modelId: Long = createInt64(1896140971, -1323660734)

    init {
        initCodecs()
    }

    /**
     * Declared after modelId, so it copies the value set above.
     */
    override var id: Long = modelId

    protected fun initCodecs() {
        server = DiscountCollectorModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
