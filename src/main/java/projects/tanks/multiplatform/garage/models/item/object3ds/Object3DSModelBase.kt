/*
 * On construction, it creates its server helper and registers the Object3DSCC constructor codec
 * under a fixed model id, which also becomes its id; incoming method calls are ignored.
 */
package projects.tanks.multiplatform.garage.models.item.object3ds

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class Object3DSModelBase : Model<Object3DSCC>() {
    protected lateinit var server: Object3DSModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, so only subclasses that implement IObject3DSModelBase can
     * be built.
     */
    private val client = this as IObject3DSModelBase

    /**
     * Declared before the init block so it already holds its value when initCodecs reads it.
     */
    private var modelId: Long = createInt64(1497301838, -1092921347)
    override var id: Long = 0L

    init {
        initCodecs()
        id = modelId
    }

    /**
     * No methods are dispatched here; methodId and the buffer are left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        server = Object3DSModelServer(this)

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(Object3DSCC::class, false))
        )
    }
}
