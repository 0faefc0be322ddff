/*
 * Client-side base for the mounted-resistances model, with MountedResistancesCC as its constructor
 * data. Construction creates the MountedResistancesModelServer used to send mount and unmount
 * calls, and registers the constructor codec under the model id. Incoming methods are ignored.
 */
package projects.tanks.multiplatform.garage.models.item.resistance

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MountedResistancesModelBase() : Model<MountedResistancesCC>() {

    /**
     * Subclasses and outside callers can read it to send calls, but only subclasses can replace
     * it.
     */
    lateinit var server:MountedResistancesModelServer
        protected set
    val protocol: IProtocol  by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry  by ServiceDelegate(ModelRegistry::class, null)
    private val client: IMountedResistancesModelBase
    private var modelId: Long = createInt64(1332792132, 1488384798)
    override var id: Long = 0
    init {
        // Throws ClassCastException unless the subclass implements IMountedResistancesModelBase.
        client = this as IMountedResistancesModelBase
        // Must come after modelId is set, which the declaration order guarantees, because the
        // codec is registered under that id.
        initCodecs()
        id = modelId
     }

    protected fun initCodecs() {
        server = MountedResistancesModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo( MountedResistancesCC::class, false)))
    }

    /**
     * The empty body drops every incoming method id.
     */
    override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
    }
}
