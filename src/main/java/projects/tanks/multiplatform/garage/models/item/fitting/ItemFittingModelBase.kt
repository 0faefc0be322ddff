/*
 * Sets up the item-fitting model with no constructor data (Model<Unit>). Because of that,
 * initCodecs registers no codec and only creates the ItemFittingModelServer used for outgoing
 * calls. Subclasses must implement IItemFittingModelBase, or the cast of client fails.
 */
package projects.tanks.multiplatform.garage.models.item.fitting

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.Int64Kt

public open class ItemFittingModelBase : Model<Unit>() {
    public lateinit var server: ItemFittingModelServer
        protected set

    public val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    private val client: IItemFittingModelBase = this as IItemFittingModelBase
    private var modelId: Long = Int64Kt.createInt64(882584998, 678334280)

    init {
        initCodecs()
    }

    public override var id: Long = modelId

    /**
     * Incoming calls are ignored: the empty body dispatches no methodId.
     */
    public open override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        server = ItemFittingModelServer(this)
    }
}
