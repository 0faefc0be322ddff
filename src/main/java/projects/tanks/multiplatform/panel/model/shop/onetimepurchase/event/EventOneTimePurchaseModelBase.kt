/*
 * Uses the same registration pattern as the shop item model, but under its own fixed id, and
 * reuses ShopItemOneTimePurchaseCC as constructor data. After the field initializers run, the init
 * block builds the server wrapper, registers the codec, and then replaces the placeholder id of 0
 * with modelId.
 */
package projects.tanks.multiplatform.panel.model.shop.onetimepurchase.event

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.shop.onetimepurchase.ShopItemOneTimePurchaseCC

open class EventOneTimePurchaseModelBase : Model<ShopItemOneTimePurchaseCC> () {
    
    protected lateinit var server: EventOneTimePurchaseModelServer
    
    val protocol: IProtocol by ServiceDelegate()
    
    val modelRegistry: ModelRegistry by ServiceDelegate()
    
    private val client: IEventOneTimePurchaseModelBase
    
    /**
     * This is set before the init block reads it; declared below that block, the codec would be
     * registered under 0.
     */
    private var modelId: Long = createInt64(1592905426, 190628822)
    
    override var id: Long = 0
    
    protected fun initCodecs() {
        server = EventOneTimePurchaseModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShopItemOneTimePurchaseCC::class, false)))
    }
    
    init {
        // Construction fails with ClassCastException unless the subclass implements
        // IEventOneTimePurchaseModelBase.
        client = this as IEventOneTimePurchaseModelBase
        initCodecs()
        id = modelId
    }

    /**
     * Every incoming method id is ignored.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {  }
}
