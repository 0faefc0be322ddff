/*
 * A client-side model whose constructor data is a SingleItemKitViewCC. During construction it
 * creates its server helper and registers a codec for that type under its model id. It ignores
 * incoming method calls.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SingleItemKitViewModelBase : Model<SingleItemKitViewCC>() {

    //Протокол
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    protected lateinit var server: SingleItemKitViewModelServer

    /**
     * The cast runs at construction, so any subclass must implement ISingleItemKitViewModelBase or
     * construction fails with ClassCastException.
     */
    private val client = this as ISingleItemKitViewModelBase
    private var modelId: Long = createInt64(1606448211, -1233422259)
    override var id: Long = 0

    /**
     * Initializers run in declaration order, so modelId is already set when initCodecs reads it.
     * If this block were placed above modelId, the codec would be registered under 0.
     */
    init {
        initCodecs()
        id = modelId
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        server = SingleItemKitViewModelServer(this)
        //Codecs
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(
                SingleItemKitViewCC::class, false)))
    }
}
