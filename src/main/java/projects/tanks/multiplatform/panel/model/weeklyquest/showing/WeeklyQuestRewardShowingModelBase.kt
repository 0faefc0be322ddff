/*
 * Receives this model's server commands and turns each into a call on the subclass. Construction
 * builds the server stub, fetches one list codec per command from the protocol service, then sets
 * the model id. Later, invoke matches an incoming method id against the two stored ids, decodes
 * the buffer with that command's codec and dispatches to the handler.
 */
package projects.tanks.multiplatform.panel.model.weeklyquest.showing

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class WeeklyQuestRewardShowingModelBase : Model<Unit>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private lateinit var _showPossibleReward_rewardCodec: ICodec

    private lateinit var _showWeeklyQuestRewardGiven_rewardCodec: ICodec

    protected lateinit var server: WeeklyQuestRewardShowingModelServer
    /**
     * The cast runs at construction, so every subclass must implement
     * IWeeklyQuestRewardShowingModelBase or creating it throws ClassCastException.
     */
    private val client: IWeeklyQuestRewardShowingModelBase = this as IWeeklyQuestRewardShowingModelBase

    private var modelId: Long = createInt64(432617209, -1426923357)

    private val _showPossibleRewardId = createInt64(1076222089, 1622955023)
    private val _showWeeklyQuestRewardGivenId = createInt64(1918391432, -1307650308)

    override var id: Long = 0
    /**
     * Runs after the property initializers above, so client and modelId are already set. The
     * protocol service must be resolvable here for initCodecs to succeed.
     */
    init {
        initCodecs()
        id = modelId
    }

    fun get_showPossibleRewardId(): Long {
        return _showPossibleRewardId
    }

    fun get_showWeeklyQuestRewardGivenId(): Long {
        return _showWeeklyQuestRewardGivenId
    }

    protected fun initCodecs() {
        server = WeeklyQuestRewardShowingModelServer(this)
        _showPossibleReward_rewardCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(RewardItemToShow::class, false), false))
        _showWeeklyQuestRewardGiven_rewardCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(RewardItemToShow::class, false), false))
    }

    /**
     * A method id that matches neither command is ignored without error. The decoded value is cast
     * unchecked to List<RewardItemToShow>.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _showPossibleRewardId) {
            client.showPossibleReward(_showPossibleReward_rewardCodec.decode(protocolBuffer) as List<RewardItemToShow>)
        }
        else if (methodId == _showWeeklyQuestRewardGivenId) {
            client.showWeeklyQuestRewardGiven(_showWeeklyQuestRewardGiven_rewardCodec.decode(protocolBuffer) as List<RewardItemToShow>)
        }
    }

}
