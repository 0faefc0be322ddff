/*
 * Model base that creates its server proxy, registers the ItemViewCategoryCC codec under modelId
 * and then sets id to it. Its invoke matches no method ids, so every incoming call is ignored.
 */
package projects.tanks.multiplatform.garage.models.item.view

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ItemViewCategoryModelBase : Model<ItemViewCategoryCC>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    protected lateinit var server: ItemViewCategoryModelServer

    /**
     * The cast runs while the object is being built, so subclasses must implement
     * IItemViewCategoryModelBase or building fails.
     */
    private val client: IItemViewCategoryModelBase = this as IItemViewCategoryModelBase
    private var modelId: Long = createInt64(1424296501, -807048170)

    override var id: Long = 0L

    /**
     * The codec is registered before id is assigned.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ItemViewCategoryModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ItemViewCategoryCC::class, false)))
    }

    /**
     * With an empty when, each methodId falls through and the buffer is left unread.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
        }
    }

}
