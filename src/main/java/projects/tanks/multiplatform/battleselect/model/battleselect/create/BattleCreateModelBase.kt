/*
 * Client-side dispatcher for the battle creation model, whose constructor data is BattleCreateCC.
 * invoke matches the server's method id against five fixed ids. Four of them are creation-failure
 * notifications without arguments; setFilteredBattleName decodes a String from the buffer first.
 * Each match is forwarded to the subclass through IBattleCreateModelBase. Construction casts this
 * to that interface, then creates the outbound stub, registers the constructor codec and resolves
 * the String codec.
 */
package projects.tanks.multiplatform.battleselect.model.battleselect.create

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST", "PropertyName", "LocalVariableName", "UNUSED_VARIABLE")
open class BattleCreateModelBase: Model<BattleCreateCC>() {
    protected lateinit var server: BattleCreateModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // Subclasses are expected to implement IBattleCreateModelBase.
    private val client: IBattleCreateModelBase

    private var modelId: Long = `createInt64`(2006601986, 1009878384)
    override var id: Long = modelId

    private val _createFailedBattleCreateDisabledId: Long = `createInt64`(197885668, -2032708814)
    private val _createFailedServerIsHaltingId: Long = `createInt64`(1756028652, -1657837994)
    private val _createFailedTooManyBattlesFromYouId: Long = `createInt64`(872763403, 679070993)
    private val _createFailedYouAreBannedId: Long = `createInt64`(1102481331, -1022378385)
    private val _setFilteredBattleNameId: Long = `createInt64`(1263225061, 56978839)
    private lateinit var _setFilteredBattleName_filteredNameCodec: ICodec
    fun get_createFailedBattleCreateDisabledId(): Long {
        return _createFailedBattleCreateDisabledId
    }

    fun get_createFailedServerIsHaltingId(): Long {
        return _createFailedServerIsHaltingId
    }

    fun get_createFailedTooManyBattlesFromYouId(): Long {
        return _createFailedTooManyBattlesFromYouId
    }

    fun get_createFailedYouAreBannedId(): Long {
        return _createFailedYouAreBannedId
    }

    fun get_setFilteredBattleNameId(): Long {
        return _setFilteredBattleNameId
    }

    protected fun initCodecs() {
        server = BattleCreateModelServer(this)
        // This registers the BattleCreateCC codec under this model's id with the model registry,
        // so the registry can find the constructor data codec by modelId. It depends on modelId
        // already being set, which the declaration order guarantees.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(BattleCreateCC::class, false)))
        _setFilteredBattleName_filteredNameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    init {
        // The cast throws ClassCastException if the subclass does not implement
        // IBattleCreateModelBase. It comes before initCodecs, and both run after all property
        // initializers above.
        client = this as IBattleCreateModelBase
        initCodecs()
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        return when (methodId) {

            _createFailedBattleCreateDisabledId -> {
                client.createFailedBattleCreateDisabled()
            }

            _createFailedServerIsHaltingId -> {
                client.createFailedServerIsHalting()
            }

            _createFailedTooManyBattlesFromYouId -> {
                client.createFailedTooManyBattlesFromYou()
            }

            _createFailedYouAreBannedId -> {
                client.createFailedYouAreBanned()
            }

            _setFilteredBattleNameId -> {
                // Decoding reads the filtered name out of the incoming buffer before the callback
                // runs.
                client.setFilteredBattleName(_setFilteredBattleName_filteredNameCodec.decode(protocolBuffer) as String)
            }

            else -> {
            }
        }
    }

}
