/*
 * Registers a constructor codec for BottomDescriptionCC under this model's id and creates its
 * server helper while the object is constructed. Incoming calls go through invoke, which handles
 * no method ids.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.description

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BottomDescriptionModelBase : Model<BottomDescriptionCC>() {

    protected lateinit var server: BottomDescriptionModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * The cast runs at construction, so a subclass that does not implement
     * IBottomDescriptionModelBase fails with ClassCastException.
     */
    private val client: IBottomDescriptionModelBase = this as IBottomDescriptionModelBase
    private var modelId: Long = createInt64(1430690468, -801954961)
    override var id = 0L

    init {
        // initCodecs runs before id is assigned, so it registers under modelId and reads the
        // protocol and modelRegistry services here.
        initCodecs()
        id = modelId
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
        }
    }

    protected fun initCodecs() {
        server = BottomDescriptionModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BottomDescriptionCC::class, false)))
    }
}
