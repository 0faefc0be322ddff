/*
 * Client-side model that maps two server method ids to calls on IShopNotifierModelBase.
 * Construction makes the server wrapper and sets id to the model id. Unlike the lootbox model, its
 * construction data is Unit and it registers no constructor codec. invoke compares the incoming id
 * with the two stored ids and calls the matching notify method; neither branch reads the buffer.
 */
package projects.tanks.multiplatform.panel.model.shop.notification

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

public open class ShopNotifierModelBase : Model<Unit> {

    constructor(): super() {
        // Property initializers, including both method ids, have already run before this body.
        this.initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        this.server = ShopNotifierModelServer(this)
    }

    public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any id other than these two falls through both branches and is ignored without error.
        if (methodId == _notifyDiscountsInShopId) {
            this.client.notifyDiscountsInShop()
        } else if (methodId == _notifyNewItemsInShopId) {
            this.client.notifyNewItemsInShop()
        }
    }

    protected lateinit var server: ShopNotifierModelServer

    public val protocol: IProtocol by ServiceDelegate()

    public val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * This needs a subclass that implements IShopNotifierModelBase, or construction throws
     * ClassCastException.
     */
    private val client: IShopNotifierModelBase = this as IShopNotifierModelBase

    private var modelId: Long = createInt64(1668161981, -943255745)

    public val _notifyDiscountsInShopId: Long = createInt64(240051811, -1135024818)

    public val _notifyNewItemsInShopId: Long = createInt64(864049549, 260374042)

    override var id: Long = 0L
}
