/*
 * Receives the server's calls for the challenge rewarding model and passes them on to the concrete
 * subclass. On construction it creates the outgoing server proxy, registers a ChallengeRewardsCC
 * codec under the model id and prepares a codec for lists of Tier. invoke then compares the method
 * id and hands the decoded list to sendTiersInfo.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ChallengesRewardingModelBase : Model<ChallengeRewardsCC>() {
    val protocol: IProtocol by ServiceDelegate<IProtocol>()
    val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()
    private lateinit var _sendTiersInfo_tiersCodec: ICodec
    lateinit var server: ChallengesRewardingModelServer
        protected set

    /**
     * The cast succeeds only when the concrete subclass implements IChallengesRewardingModelBase;
     * otherwise construction throws ClassCastException.
     */
    private val client: IChallengesRewardingModelBase = this as IChallengesRewardingModelBase
    private var modelId: Long = createInt64(1504901702, 408311149)


    override var id: Long = 0
    val _sendTiersInfoId: Long = createInt64(139084535, 228510069)

    /**
     * initCodecs relies on modelId already being set, because it registers the constructor codec
     * under that id. Property initializers run before this block in declaration order.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ChallengesRewardingModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ChallengeRewardsCC::class, false)))
        
        this._sendTiersInfo_tiersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Tier::class, false), false))
    }

    /**
     * Any other method id is ignored, and the buffer is left unread.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer ) {
        if (methodId == _sendTiersInfoId) {
            
            client.sendTiersInfo(this._sendTiersInfo_tiersCodec.decode(protocolBuffer) as List<Tier>)
            
            
        }
    }

}
