/*
 * Sets up the model base for active shop abonements: construction creates the server helper and
 * registers a ShopAbonementsCC constructor codec under the model id with the model registry.
 * invoke ignores every method id, so no server call reaches the client. A subclass must implement
 * IActiveShopAbonementsModelBase, or the cast in the client field throws ClassCastException during
 * construction.
 */
package projects.tanks.multiplatform.panel.model.shopabonement

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ActiveShopAbonementsModelBase : Model<ShopAbonementsCC>() {
    protected lateinit var server: ActiveShopAbonementsModelServer
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    private val client: IActiveShopAbonementsModelBase = this as IActiveShopAbonementsModelBase
    private var modelId: Long = createInt64(865583325, 1347608741)
    override var id: Long = modelId
    /**
     * Runs after the fields above it, so protocol and modelRegistry are declared before initCodecs
     * reads them.
     */
    init {
        initCodecs()
    }
    protected fun initCodecs() {
        server = ActiveShopAbonementsModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShopAbonementsCC::class, false)))
    }
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
