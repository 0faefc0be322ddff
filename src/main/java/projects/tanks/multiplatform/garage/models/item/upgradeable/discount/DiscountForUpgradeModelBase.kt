/*
 * Gives a garage model its fixed 64-bit identifier and builds its server-call helper at
 * construction; the base handles no incoming method call itself, and invoke stays open for
 * subclasses to override.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable.discount

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

import kotlin.Unit

open class DiscountForUpgradeModelBase : Model<Unit>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * This cast runs during construction, so a subclass that does not implement
     * IDiscountForUpgradeModelBase fails here with ClassCastException before modelId, server and
     * id are set.
     */
    private val client: IDiscountForUpgradeModelBase = this as IDiscountForUpgradeModelBase
    private var modelId = createInt64(728120764, 157623916)

    protected lateinit var server: DiscountForUpgradeModelServer

    override var id: Long = 0
    init {
        initCodecs()

        id = modelId
    }

    protected fun initCodecs() {
        server = DiscountForUpgradeModelServer(this)
    }

    open override fun invoke(
        methodId: Long,
        protocolBuffer: ProtocolBuffer
    ) {
    }
}
