/*
 * Builds the client model for a shop item's additional description. On construction it creates the
 * server-side companion tied to this instance. It then registers the codec that decodes
 * ShopItemAdditionalDescriptionCC under the fixed model id. The protocol and the registry are
 * looked up through service delegates, so both must already be available when an instance is
 * created.
 */
package projects.tanks.multiplatform.panel.model.shop.description

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShopItemAdditionalDescriptionModelBase : Model<ShopItemAdditionalDescriptionCC>() {

    protected lateinit var server: ShopItemAdditionalDescriptionModelServer
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    /**
     * The cast is checked at construction, so a subclass lacking
     * IShopItemAdditionalDescriptionModelBase throws ClassCastException when created.
     */
    private val client = this as IShopItemAdditionalDescriptionModelBase

    /**
     * Must stay declared before the init block, because property initializers run in order and
     * initCodecs reads this value.
     */
    private var modelId: Long = createInt64(1818598309, -2022254470)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = ShopItemAdditionalDescriptionModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(ShopItemAdditionalDescriptionCC::class, false))
        )
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
}
