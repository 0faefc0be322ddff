/*
 * Binds the droppable-gold model to its id and wire formats. Construction creates the outgoing
 * DroppableGoldItemModelServer and registers a codec for DroppableGoldItemCC under this model's
 * id, so constructor data for the model can be decoded. Both service delegates and modelId are
 * declared above the init block, so they are already initialized when initCodecs runs.
 */
package projects.tanks.multiplatform.garage.models.item.droppablegold

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.Int64Kt

open class DroppableGoldItemModelBase : Model<DroppableGoldItemCC>() {
    protected lateinit var server: DroppableGoldItemModelServer

    public val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Throws ClassCastException at construction unless the concrete subclass implements
     * IDroppableGoldItemModelBase.
     */
    private val client: IDroppableGoldItemModelBase = this as IDroppableGoldItemModelBase
    private var modelId: Long = Int64Kt.createInt64(1027765745, -1102593126)

    init {
        initCodecs()
    }

    public override var id: Long = modelId

    public open override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        this.server = DroppableGoldItemModelServer(this)
        this.modelRegistry.registerModelConstructorCodec(this.modelId,
                this.protocol.getCodec(TypeCodecInfo(DroppableGoldItemCC::class, false)))
    }
}
