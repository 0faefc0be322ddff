/*
 * Client-side model whose constructor data is RenameShopItemCC. Construction sets the model id and
 * creates the server companion. Under that id, it registers a protocol codec for RenameShopItemCC
 * with the model registry, then copies the id into id. invoke declares no cases, so every incoming
 * method id is ignored.
 */
package projects.tanks.multiplatform.panel.model.shop.renameshopitem

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RenameShopItemModelBase() : Model<RenameShopItemCC>() {

// SERVICE ----------------------------------------------------------------

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

// CLIENT ----------------------------------------------------------------

    private val client: IRenameShopItemModelBase

// IDS ----------------------------------------------------------------

    private var modelId: Long

    /**
     * Holds 0 until the last init step assigns modelId.
     */
    override var id: Long = 0
// INIT ----------------------------------------------------------------

    init {
        // Throws ClassCastException unless the concrete subclass implements
        // IRenameShopItemModelBase.
        client = this as IRenameShopItemModelBase
        modelId = createInt64(152091300, -295885938)
        // Must come after the modelId assignment because initCodecs registers the codec under
        // modelId. It also reads protocol and modelRegistry, so both are accessed during
        // construction.
        initCodecs()
        id = modelId
    }

    protected lateinit var server: RenameShopItemModelServer

// METHODS ----------------------------------------------------------------

    protected fun initCodecs() {
        server = RenameShopItemModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(
                TypeCodecInfo(RenameShopItemCC::class, false)
            )
        )
    }

    /**
     * The when has no branches, so the method id and protocolBuffer are both left unused.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when(methodId){
        }
    }

}
