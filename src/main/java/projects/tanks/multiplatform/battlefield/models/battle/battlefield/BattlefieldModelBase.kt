/*
 * Dispatches the battlefield model's incoming messages. invoke compares the method id with four
 * known ids and calls the matching IBattlefieldModelBase method on the subclass, decoding a
 * BattleRoundParameters or HitTraceData argument where the message carries one. Construction
 * builds the BattlefieldModelServer, registers the BattlefieldCC codec with the model registry
 * under this model's id, and fetches the two argument codecs.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.HitTraceData
import projects.tanks.multiplatform.battleservice.BattleRoundParameters

open class BattlefieldModelBase : Model<BattlefieldCC>() {
    override var id: Long = 0L
    
    // 1723277227
    private var modelId = createInt64(1723277227, 1936126557)
    
    // 1285984840
    val _battleFinishId = createInt64(1285984840, 1983429603)
    
    // 1210824392
    val _battleRestartId = createInt64(1210824392, -987670337)
    
    // 180030714
    val _battleStartId = createInt64(180030714, 353397522)
    
    // 711773257
    val _traceHitId = createInt64(711773257, 1091256454)
    
    
    
    protected lateinit var server: BattlefieldModelServer
    
    private lateinit var _traceHit_hitTraceDataCodec: ICodec
    private lateinit var _battleStart_paramsCodec: ICodec
    
    /**
     * This runs from the init block, which sits after the protocol and modelRegistry delegates.
     * Because properties are initialized in declaration order, moving init above them would call
     * into the delegates before they exist.
     */
    protected fun initCodecs() {
        server = BattlefieldModelServer(this)
        
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattlefieldCC::class, false)))
        _battleStart_paramsCodec = protocol.getCodec(TypeCodecInfo(BattleRoundParameters::class, false))
        _traceHit_hitTraceDataCodec = protocol.getCodec(TypeCodecInfo(HitTraceData::class, false))
    }
    
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    
    private val client = this as IBattlefieldModelBase
    
    init {
        initCodecs()
        this.id = modelId
    }
    
    /**
     * Unknown method ids fall through every branch and are ignored. battleFinish and battleRestart
     * read nothing from the buffer. The other two each decode one value, and the as cast throws
     * ClassCastException if the codec yields another type.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _battleFinishId) {
            client.battleFinish(
            )
        } else
        if (methodId == _battleRestartId) {
            client.battleRestart(
            )
        } else
        if (methodId == _battleStartId) {
            client.battleStart(
                _battleStart_paramsCodec.decode(protocolBuffer) as BattleRoundParameters
            )
        } else
        if (methodId == _traceHitId) {
            client.traceHit(
                _traceHit_hitTraceDataCodec.decode(protocolBuffer) as HitTraceData
            )
        }
    }
}
