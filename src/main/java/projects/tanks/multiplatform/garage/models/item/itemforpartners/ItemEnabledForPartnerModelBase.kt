/*
 * Base model for garage items limited to partners. Construction casts the instance to
 * IItemEnabledForPartnerModelBase, creates the server wrapper, registers an
 * ItemEnabledForPartnerCC codec under modelId and then sets id to modelId.
 */
package projects.tanks.multiplatform.garage.models.item.itemforpartners

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ItemEnabledForPartnerModelBase : Model<ItemEnabledForPartnerCC>() {

    protected lateinit var server: ItemEnabledForPartnerModelServer

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    private val client: IItemEnabledForPartnerModelBase
    /**
     * Must stay above init, because initializers run in declaration order; placed below init, the
     * codec would be registered under 0.
     */
    private var modelId: Long = createInt64(49746997, 526537269)

    override var id: Long = 0
    init {
        // subclasses are expected to implement the client interface
        client = this as IItemEnabledForPartnerModelBase
        initCodecs()
        // Assigned after initCodecs, so id still holds 0 while the server and codec are set up.
        id = modelId
    }

    protected fun initCodecs() {
        server = ItemEnabledForPartnerModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ItemEnabledForPartnerCC::class, false)))
    }

    override fun invoke(
        methodId: Long,
        protocolBuffer: ProtocolBuffer
    ) {
    }
}
