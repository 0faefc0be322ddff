/*
 * Client model for Android shop item loading: at construction it sets its model id and creates a
 * server object. When the server sends the special-offer method, it forwards the call to
 * IShopItemLoaderForAndroidModelBase.specialOfferLoaded.
 */
package projects.tanks.multiplatform.panel.model.payment.loader

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ShopItemLoaderForAndroidModelBase: Model<Unit>() {
    protected lateinit var server: ShopItemLoaderForAndroidModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * Subclasses must implement IShopItemLoaderForAndroidModelBase, or this cast fails with
     * ClassCastException during construction.
     */
    private val client: IShopItemLoaderForAndroidModelBase = this as IShopItemLoaderForAndroidModelBase

    override var id: Long = 0L
    private var modelId: Long = createInt64(1896396405, 832327381)

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        this.server = ShopItemLoaderForAndroidModelServer(this)
    }

    val _specialOfferLoadedId: Long = createInt64(1261138148, -697586738)

    /**
     * The special-offer method carries no arguments, so protocolBuffer is not read, and any other
     * methodId is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if(methodId == _specialOfferLoadedId) {
            this.client.specialOfferLoaded()
        }
    }
}
