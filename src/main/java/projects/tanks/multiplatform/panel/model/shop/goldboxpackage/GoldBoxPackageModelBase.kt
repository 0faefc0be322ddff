/*
 * Base client model for GoldBoxPackageCC. Constructing it creates its server helper. It then
 * registers a constructor codec for GoldBoxPackageCC under a fixed model id and exposes that id as
 * id. Every incoming method call is accepted and does nothing.
 */
package projects.tanks.multiplatform.panel.model.shop.goldboxpackage

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open public class GoldBoxPackageModelBase : Model<GoldBoxPackageCC>() {
    protected lateinit var server: GoldBoxPackageModelServer
    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var modelId: Long = createInt64(187691348, -230913842)
    /**
     * This cast runs during construction, so a subclass that does not implement
     * IGoldBoxPackageModelBase fails with a ClassCastException.
     */
    private val client: IGoldBoxPackageModelBase = this as IGoldBoxPackageModelBase
    override var id: Long = 0
    /**
     * This runs after the fields above are set, so modelId is ready for initCodecs, and the zero
     * default of id is then replaced by modelId.
     */
    init {
        this.initCodecs()
        id = modelId
    }

    override public fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        server = GoldBoxPackageModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(GoldBoxPackageCC::class, false)))
    }
}
