/*
 * Sets up the client model for garage kits. During construction it creates a GarageKitModelServer
 * and registers a codec for GarageKitCC under a fixed 64-bit model id. It then copies that id into
 * id, so the two always match.
 */
package projects.tanks.multiplatform.garage.models.item.kit

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class GarageKitModelBase : Model<GarageKitCC>() {
    protected lateinit var server: GarageKitModelServer

    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * The cast is checked against the runtime subclass during construction, so a subclass without
     * IGarageKitModelBase throws ClassCastException.
     */
    private val client = this as IGarageKitModelBase
    /**
     * Assembled from two 32-bit halves and used both as id and as the codec key.
     */
    private var modelId: Long = createInt64(1215266592, -1320571870)
    override var id: Long = 0L

    // Runs after the delegates and modelId above are initialized
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = GarageKitModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(GarageKitCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

}
