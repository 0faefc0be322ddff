/*
 * Sets up the client model for item personal discounts. During construction it creates its server
 * helper and registers a codec for ItemPersonalDiscountCC in the model registry. The registry key
 * is a fixed 64-bit model id, which the model also exposes as id.
 */
package projects.tanks.multiplatform.garage.models.item.itempersonaldiscount

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ItemPersonalDiscountModelBase : Model<ItemPersonalDiscountCC>() {
    protected lateinit var server: ItemPersonalDiscountModelServer

    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * This runs during construction, and the check uses the runtime subclass, so any subclass that
     * does not implement IItemPersonalDiscountModelBase fails here with ClassCastException.
     */
    private val client = this as IItemPersonalDiscountModelBase
    /**
     * Built from two 32-bit halves; this one value is both the registration key and id.
     */
    private var modelId: Long = createInt64(1297980728, -1710036775)
    override var id: Long = 0L

    // Runs after the delegates and modelId above are initialized
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ItemPersonalDiscountModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ItemPersonalDiscountCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

}
