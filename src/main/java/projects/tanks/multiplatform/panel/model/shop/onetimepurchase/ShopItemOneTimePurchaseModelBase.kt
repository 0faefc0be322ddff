/*
 * Registers a codec for ShopItemOneTimePurchaseCC as constructor data under a fixed model id, and
 * reports that id as the model id. Kotlin runs the field initializers first and then the init
 * block, which creates the server wrapper, does the registration and sets id.
 */
package projects.tanks.multiplatform.panel.model.shop.onetimepurchase

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShopItemOneTimePurchaseModelBase : Model<ShopItemOneTimePurchaseCC> () {
    
    protected lateinit var server: ShopItemOneTimePurchaseModelServer
    
    val protocol: IProtocol by ServiceDelegate()
    
    val modelRegistry: ModelRegistry by ServiceDelegate()
    
    private val client: IShopItemOneTimePurchaseModelBase
    
    /**
     * This must stay declared above the init block, or it would still be 0 when registration reads
     * it.
     */
    private var modelId: Long = createInt64(1850966957, -1146243215)
    
    override var id: Long = 0
    
    protected fun initCodecs() {
        server = ShopItemOneTimePurchaseModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShopItemOneTimePurchaseCC::class, false)))
    }
    
    init {
        // Throws ClassCastException unless the instantiated subclass implements
        // IShopItemOneTimePurchaseModelBase.
        client = this as IShopItemOneTimePurchaseModelBase
        initCodecs()
        id = modelId
    }

    /**
     * No method ids are handled, so every incoming call is ignored.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {  }
}
