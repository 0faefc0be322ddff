/*
 * Decodes incoming battle statistics calls and passes them to the concrete model through
 * IStatisticsModelBase. Construction runs initCodecs, which creates the StatisticsModelServer,
 * registers the StatisticsModelCC constructor codec under modelId and fetches a codec for each
 * argument that is not read straight off the buffer. After that, invoke matches a method id and
 * reads that method's arguments from the ProtocolBuffer in wire order before calling the handler.
 */
package projects.tanks.multiplatform.battleservice.model.statistics

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class StatisticsModelBase : Model<StatisticsModelCC>() {
    /**
     * These codecs are all assigned in initCodecs during construction, so invoke must not run
     * before construction finishes.
     */
    private lateinit var _onRankChanged_newRankCodec: ICodec
    private lateinit var _onRankChanged_forceUpRankForNewbiesCodec: ICodec
    private lateinit var _roundFinish_showResultTableCodec: ICodec
    private lateinit var _roundFinish_rewardCodec: ICodec
    private lateinit var _roundStart_valuableRoundCodec: ICodec
    private lateinit var _setBattleName_nameCodec: ICodec
    private lateinit var _statusProbablyCheaterChanged_suspiciousCodec: ICodec

    protected lateinit var server: StatisticsModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    // The concrete model subclass implements the client interface
    private val client: IStatisticsModelBase = this as IStatisticsModelBase
    
    /**
     * Each id below selects one branch in invoke; a call whose id matches none of them is dropped.
     */
    val _fundChangeId: Long = createInt64(2027633487, -2104416877)
    
    val _onRankChangedId: Long = createInt64(794588440, -1349024015)
    
    val _resetBattleNameId: Long = createInt64(1688328639, -1477155462)
    
    val _roundFinishId: Long = createInt64(1570125867, 640719657)
    
    val _roundStartId: Long = createInt64(2027560760, 1768125684)
    
    val _roundStopId: Long = createInt64(1312331174, -81511448)
    
    val _setBattleNameId: Long = createInt64(1481208751, -1671478579)
    
    val _statusProbablyCheaterChangedId: Long = createInt64(844922966, 157499169)
    
    override var id: Long = 0
    
    protected fun initCodecs() {
        // This hands the server a partly built object; the server only stores the reference.
        server = StatisticsModelServer(this)
        // Registers how StatisticsModelCC is decoded for this model id, so modelId must already
        // hold its value here.
        modelRegistry.registerModelConstructorCodec(modelId,
                                                    protocol.getCodec(TypeCodecInfo(StatisticsModelCC::class, false)))
        _onRankChanged_newRankCodec = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        _onRankChanged_forceUpRankForNewbiesCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        _roundFinish_showResultTableCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        _roundFinish_rewardCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserReward::class, false), false))
        _roundStart_valuableRoundCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        _setBattleName_nameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _statusProbablyCheaterChanged_suspiciousCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    /**
     * This must stay above the init block: Kotlin runs property initializers and init blocks in
     * source order, so moving it below would register the constructor codec under 0.
     */
    private var modelId: Long = createInt64(485575169, -17734339)

    init {
        initCodecs()
        id = modelId
    }

    /**
     * Unknown ids fall through with no error. Reads consume the buffer in sequence, so reordering
     * them inside one branch shifts every later value. For example, roundFinish reads a Boolean,
     * then the reward list, then timeToRestart as a raw int.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _fundChangeId) {
            client.fundChange(protocolBuffer.buffer.readInt())
            return
        }
        if (methodId == _onRankChangedId) {
            // userId is read straight from the buffer as a 64-bit value; only the rank and the
            // flag go through codecs.
            client.onRankChanged(protocolBuffer.buffer.readInt64(), _onRankChanged_newRankCodec.decode(protocolBuffer) as Byte, _onRankChanged_forceUpRankForNewbiesCodec.decode(protocolBuffer) as Boolean)
            return
        }
        if (methodId == _resetBattleNameId) {
            client.resetBattleName()
            return
        }
        if (methodId == _roundFinishId) {
            // The list cast is unchecked, so the element types are not verified here and a wrong
            // type only shows up when the handler uses an element.
            client.roundFinish(_roundFinish_showResultTableCodec.decode(protocolBuffer) as Boolean, _roundFinish_rewardCodec.decode(protocolBuffer) as List<UserReward>, protocolBuffer.buffer.readInt())
            return
        }
        if (methodId == _roundStartId) {
            client.roundStart(protocolBuffer.buffer.readInt(), _roundStart_valuableRoundCodec.decode(protocolBuffer) as Boolean)
            return
        }
        if (methodId == _roundStopId) {
            client.roundStop()
            return
        }
        if (methodId == _setBattleNameId) {
            client.setBattleName(_setBattleName_nameCodec.decode(protocolBuffer) as String)
            return
        }
        if (methodId == _statusProbablyCheaterChangedId) {
            client.statusProbablyCheaterChanged(protocolBuffer.buffer.readInt64(), _statusProbablyCheaterChanged_suspiciousCodec.decode(protocolBuffer) as Boolean)
            return
        }
    }

}
