/*
 * Turns incoming server calls, identified by numeric method ids, into calls on
 * IBattleInfoModelBase, decoding each call's arguments from a ProtocolBuffer. Construction runs
 * initCodecs. It creates the server helper, registers a BattleInfoCC codec under this model's id
 * with the ModelRegistry, and fetches the string, enum and boolean codecs that invoke later uses.
 * The subclass must implement IBattleInfoModelBase, because the client field casts this to it.
 */
package projects.tanks.multiplatform.battleselect.model.battle

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleservice.model.types.BattleSuspicionLevel

@Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "UNUSED_VARIABLE",
    "KotlinRedundantDiagnosticSuppress"
)
open class BattleInfoModelBase() : Model<BattleInfoCC>() {
    
    private lateinit var _setBattleName_nameCodec: ICodec
    
    private lateinit var _updateSuspicion_suspicionLevelCodec: ICodec
    
    private lateinit var _updateUserSuspiciousState_suspiciousCodec: ICodec
    
    protected lateinit var server: BattleInfoModelServer
    
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    
    /**
     * The cast runs during construction, so a subclass that does not implement
     * IBattleInfoModelBase fails with ClassCastException as soon as it is created.
     */
    private val client = this as IBattleInfoModelBase
    /**
     * invoke compares each incoming method id against the values below; an id matching none of
     * them is ignored and nothing is read from the buffer.
     */
    private var modelId: Long = createInt64(678248814, -1039722970)
    private val _resetBattleNameId: Long = createInt64(1723702817, -1559950205)
    private val _roundFinishedId: Long = createInt64(2079393446, 1872275759)
    private val _roundStartedId: Long = createInt64(1595490780, 1527833154)
    private val _setBattleNameId: Long = createInt64(1955622129, 800057322)
    private val _updateSuspicionId: Long = createInt64(1794766139, -788021385)
    private val _updateUserSuspiciousStateId: Long = createInt64(571437576, 1704127087)
    fun get_resetBattleNameId(): Long {
        return _resetBattleNameId
    }
    
    fun get_roundFinishedId(): Long {
        return _roundFinishedId
    }
    
    fun get_roundStartedId(): Long {
        return _roundStartedId
    }
    
    fun get_setBattleNameId(): Long {
        return _setBattleNameId
    }
    
    fun get_updateSuspicionId(): Long {
        return _updateSuspicionId
    }
    
    fun get_updateUserSuspiciousStateId(): Long {
        return _updateUserSuspiciousStateId
    }
    
    
    /**
     * Starts at 0 and is replaced with modelId in the init block below.
     */
    override var id: Long = 0
    
    /**
     * Kotlin runs initializers in textual order, so this block must stay below modelId; placed
     * above it, initCodecs would read modelId as 0 and register the constructor codec under that
     * id.
     */
    init {
        initCodecs()
        id = modelId
    }
    
    protected fun initCodecs() {
        this.server = BattleInfoModelServer(this)
        // The codec registered here decodes BattleInfoCC as this model's constructor data, keyed
        // by modelId.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattleInfoCC::class, false)))
        this._setBattleName_nameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        this._updateSuspicion_suspicionLevelCodec = protocol.getCodec(EnumCodecInfo(BattleSuspicionLevel::class, false))
        this._updateUserSuspiciousState_suspiciousCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }
    // Decodes the arguments of a server call and passes it to the client by method id
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // resetBattleName and roundFinished carry no arguments, so these branches read nothing
        // from the buffer.
        if (methodId == _resetBattleNameId) {
            client.resetBattleName()
        } else 
        if (methodId == _roundFinishedId) {
            client.roundFinished()
        } else 
        if (methodId == _roundStartedId) {
            // Read directly from the underlying buffer as a 32-bit int, not through a codec.
            val timeLeftInSec = protocolBuffer.buffer.readInt()
            client.roundStarted(timeLeftInSec)
        } else 
        if (methodId == _setBattleNameId) {
            // The cast throws ClassCastException if the codec returns a value of another type.
            val name = _setBattleName_nameCodec.decode(protocolBuffer) as String
            client.setBattleName(name)
        } else 
        if (methodId == _updateSuspicionId) {
            val suspicionLevel = _updateSuspicion_suspicionLevelCodec.decode(protocolBuffer) as BattleSuspicionLevel
            client.updateSuspicion(suspicionLevel)
        } else 
        if (methodId == _updateUserSuspiciousStateId) {
            // The user id is read raw as a 64-bit value before the boolean is decoded, and this
            // order must match the encoding of the message.
            val userId = protocolBuffer.buffer.readInt64()
            val suspicious = _updateUserSuspiciousState_suspiciousCodec.decode(protocolBuffer) as Boolean
            client.updateUserSuspiciousState(userId, suspicious)
        }
    }
}
