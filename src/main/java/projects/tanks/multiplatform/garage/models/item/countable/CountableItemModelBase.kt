/*
 * Client model for countable items, whose construction data is decoded as CountableItemCC.
 * Construction creates the server sender and registers that constructor codec with the model
 * registry under this model's id. The model handles no server-to-client methods.
 */
package projects.tanks.multiplatform.garage.models.item.countable

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class CountableItemModelBase : Model<CountableItemCC>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private val client = this as ICountableItemModelBase

    private var modelId: Long = createInt64(28163628, 1959753058)

    override var id: Long = 0

    protected lateinit var server: CountableItemModelServer

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = CountableItemModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(CountableItemCC::class, false)))
    }

    /**
     * Every method id is ignored, because the client interface declares no callbacks.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

    }
}
