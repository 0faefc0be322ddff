/*
 * Connects a client model to the protocol layer. On construction it creates its server sender and
 * registers a codec for ChallengeShopItemsCC under modelId. Later, invoke routes incoming method
 * ids to the abstract handler that subclasses implement.
 */
package projects.tanks.multiplatform.panel.model.shop.challenges.toclient

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class ChallengeShopItemsModelBase: Model<ChallengeShopItemsCC>()     
{
    lateinit var server: ChallengeShopItemsModelServer     

    private val protocol: IProtocol by ServiceDelegate()     
    private val modelRegistry: ModelRegistry by ServiceDelegate()     
    var modelId: Long = 6435224344315412449L
    val _itemsLoadedId: Long = 7545737143583612561L
    override var id = 0L
    /**
     * This block comes after the property declarations because Kotlin runs initializers in order,
     * and initCodecs needs protocol, modelRegistry and modelId to be ready.
     */
    init {
        initCodecs()
        id = modelId
    }

    fun initCodecs() {
        server = ChallengeShopItemsModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId,
            protocol.getCodec(TypeCodecInfo(ChallengeShopItemsCC::class, false)))
    }

    /**
     * Ids with no matching case are ignored. The buffer is never read because itemsLoaded takes no
     * arguments.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _itemsLoadedId -> {
                itemsLoaded()
            }
        }

    }

    abstract fun itemsLoaded()        
    ;

}
