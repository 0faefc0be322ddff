/*
 * Receives rank notifier messages and passes each decoded batch to the subclass. Construction
 * creates the server helper, registers a RankNotifierData codec under modelId, and builds the list
 * codec for the single incoming method. invoke then matches the method id and decodes the list
 * from the buffer. Subclasses must implement IRankNotifierModelBase, because the constructor casts
 * this to it.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.rank

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RankNotifierModelBase : Model<RankNotifierData>() {

    protected lateinit var server: RankNotifierModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    private val client: IRankNotifierModelBase

    protected fun initCodecs() {
        server = RankNotifierModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RankNotifierData::class, false)))
        _setRank_usersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(RankNotifierData::class, false), false))
    }

    private var modelId: Long = createInt64(60229216, 350352129)
    // call type: CLIENT
    val _setRankId: Long = createInt64(1290751540, -2034560678)
    private lateinit  var _setRank_usersCodec: ICodec // List<RankNotifierData>

    override var id: Long = 0

    /**
     * This block runs after the initializers above it, so modelId and _setRankId already hold
     * their values when initCodecs reads them. If the cast fails, construction throws.
     */
    init {
        client = this as IRankNotifierModelBase
        initCodecs()
        id = modelId

    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any id other than _setRankId matches no branch and is ignored.
        when (methodId) {
            _setRankId -> client.setRank(_setRank_usersCodec.decode(protocolBuffer) as List<RankNotifierData>)
        }

    }
}
