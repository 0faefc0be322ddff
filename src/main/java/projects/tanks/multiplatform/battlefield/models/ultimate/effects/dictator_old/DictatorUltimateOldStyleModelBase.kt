/*
 * Receives server calls for the old-style dictator ultimate and hands them to a subclass.
 * Construction registers the DictatorUltimateOldStyleCC codec under this model's id, prepares
 * codecs for one game object and for a list of game objects, and creates the server companion.
 * Each incoming showUltimateUsed call is decoded with those codecs and forwarded through the
 * IDictatorUltimateOldStyleModelBase view of this object.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DictatorUltimateOldStyleModelBase : Model<DictatorUltimateOldStyleCC>() {

    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()

    private lateinit var _showUltimateUsed_tankObjectCodec: ICodec
    private lateinit var _showUltimateUsed_tanksInspiredCodec: ICodec
    protected lateinit var server:DictatorUltimateOldStyleModelServer

    /**
     * The cast runs while a subclass is being constructed. If the concrete subclass does not
     * implement IDictatorUltimateOldStyleModelBase, construction fails with ClassCastException.
     */
    private val client: IDictatorUltimateOldStyleModelBase = this as IDictatorUltimateOldStyleModelBase

    private var modelId = createInt64(1552091197, 1575861227)
    val _showUltimateUsedId: Long = createInt64(1161801526, -337868299) // showUltimateUsed

    override var id: Long = 0
    /**
     * Initializers run in textual order, so this block runs after modelId is set. Assigning id
     * here replaces the 0 given above.
     */
    init {
        initCodecs()
        id = modelId
    }

    /**
     * Init codecs
     */
    protected fun initCodecs() {
        server = DictatorUltimateOldStyleModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(DictatorUltimateOldStyleCC::class, false))
        )

        _showUltimateUsed_tankObjectCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

        _showUltimateUsed_tanksInspiredCodec = protocol.getCodec(
                ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false)
        )
    }

    /**
     * Decodes the arguments of an incoming method call and dispatches it to the client
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _showUltimateUsedId -> {
                // Arguments are read from the buffer in sequence, the tank first and the list
                // second. Swapping the two decodes would misread the data, and any other methodId
                // is ignored.
                val tankObject = _showUltimateUsed_tankObjectCodec.decode(protocolBuffer) as IGameObject
                val tanksInspired = _showUltimateUsed_tanksInspiredCodec.decode(protocolBuffer) as List<IGameObject>
                client.showUltimateUsed(tankObject, tanksInspired)
            }
        }
    }
}
