/*
 * Sets up the item properties model when it is constructed: initCodecs creates the server wrapper
 * and registers a codec for ItemPropertiesCC under a fixed 64-bit model id, and that id then
 * becomes the model's id. The protocol and the model registry come through ServiceDelegate, so
 * both must be available during construction.
 */
package projects.tanks.multiplatform.garage.models.item.properties

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ItemPropertiesModelBase : Model<ItemPropertiesCC>() {
    protected lateinit var server: ItemPropertiesModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * The cast runs during construction and throws ClassCastException unless the runtime class
     * implements IItemPropertiesModelBase.
     */
    private val client = this as IItemPropertiesModelBase
    private var modelId = createInt64(988366120, -592971316)
    override var id: Long = 0L

    /**
     * Every incoming method id is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {}

    protected fun initCodecs() {
        server = ItemPropertiesModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(
                TypeCodecInfo(
                    ItemPropertiesCC::class,
                    false
                )
            )
        )
    }

    /**
     * Runs after the field initializers above, so modelId is already set and replaces id's 0
     * default.
     */
    init {
        initCodecs()
        id = modelId
    }
}
