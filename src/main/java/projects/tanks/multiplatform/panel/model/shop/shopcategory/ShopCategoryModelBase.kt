/*
 * Client-side model whose constructor data is ShopCategoryCC. Construction sets the model id and
 * creates the server companion. Under that id, it registers a protocol codec for ShopCategoryCC
 * with the model registry, then copies the id into id. invoke declares no cases, so every incoming
 * method id is ignored.
 */
package projects.tanks.multiplatform.panel.model.shop.shopcategory

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShopCategoryModelBase() : Model<ShopCategoryCC>() {

// SERVICE ----------------------------------------------------------------

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

// CLIENT ----------------------------------------------------------------

    private val client: IShopCategoryModelBase

// IDS ----------------------------------------------------------------

    private var modelId: Long

    /**
     * Holds 0 until the last init step assigns modelId.
     */
    override var id: Long = 0
// INIT ----------------------------------------------------------------

    init {
        // Throws ClassCastException unless the concrete subclass implements
        // IShopCategoryModelBase.
        client = this as IShopCategoryModelBase
        modelId = createInt64(1873836778, 65983182)
        // Must follow the modelId assignment because the codec is registered under modelId.
        // protocol and modelRegistry are read here, during construction.
        initCodecs()
        id = modelId
    }

    protected lateinit var server: ShopCategoryModelServer

// METHODS ----------------------------------------------------------------

    protected fun initCodecs() {
        server = ShopCategoryModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(
                TypeCodecInfo(ShopCategoryCC::class, false)
            )
        )
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when(methodId){
        }
    }

}
