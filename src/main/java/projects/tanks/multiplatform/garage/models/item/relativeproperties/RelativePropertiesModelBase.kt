/*
 * Client-side base for the relative-properties model, whose constructor data is
 * RelativePropertiesCC. Building an instance creates its server-call object and registers a codec
 * for RelativePropertiesCC under the model id. It reads no incoming methods, because invoke has an
 * empty body.
 */
package projects.tanks.multiplatform.garage.models.item.relativeproperties

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RelativePropertiesModelBase() : Model<RelativePropertiesCC>() {

    protected lateinit var server:RelativePropertiesModelServer
    val protocol: IProtocol  by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry  by ServiceDelegate(ModelRegistry::class, null)
    private val client: IRelativePropertiesModelBase
    /**
     * Initialized before the init block runs, because property initializers and init blocks
     * execute in declaration order, so initCodecs registers under this value.
     */
    private var modelId: Long = createInt64(1898420153, 238332071)
    override var id: Long = 0
    init {
        // Throws ClassCastException unless the concrete subclass implements
        // IRelativePropertiesModelBase.
        client = this as IRelativePropertiesModelBase
        // Runs during construction, so the IProtocol and ModelRegistry services must already be
        // available by then.
        initCodecs()
        id = modelId
     }

    protected fun initCodecs() {
        server = RelativePropertiesModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo( RelativePropertiesCC::class, false)))
    }

    /**
     * Ignores every method id, so any incoming call is dropped.
     */
    override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
    }
}
