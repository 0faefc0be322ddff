/*
 * Dispatches incoming server calls for the foreign clan model to client callbacks. Construction
 * sets six fixed method ids. initCodecs then builds the outgoing server helper, registers the
 * ForeignClanCC codec under the model id and resolves one codec per argument. invoke matches a
 * method id, decodes its argument from the buffer and calls the matching method on this object
 * through IForeignClanModelBase. One method takes no argument.
 */
package projects.tanks.multiplatform.clans.panel.foreignclan

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ForeignClanModelBase : Model<ForeignClanCC>() {
    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    private var modelId: Long = createInt64(1029456312, 194126704)

    protected lateinit var server: ForeignClanModelServer

    /**
     * The cast runs during construction, so a subclass that does not implement
     * IForeignClanModelBase fails with ClassCastException before any call arrives.
     */
    private val client: IForeignClanModelBase = this as IForeignClanModelBase

    val _alreadyInClanOutgoingId: Long

    private lateinit var _alreadyInClanOutgoing_clanNameCodec: ICodec

    val _alreadyInIncomingId: Long

    private lateinit var _alreadyInIncoming_clanNameCodec: ICodec

    val _clanBlockedId: Long

    private lateinit var _clanBlocked_reasonCodec: ICodec

    val _onJoinClanId: Long

    private lateinit var _onJoinClan_clanNameCodec: ICodec

    val _showForeignClanId: Long

    private lateinit var _showForeignClan_clanDataCodec: ICodec

    /**
     * This id has no codec field because its callback takes no argument.
     */
    val _userSmallRankForAddClanId: Long

    override var id: Long = 0L

    /**
     * The ids are vals assigned here exactly once, before initCodecs, and invoke matches on them.
     */
    init {
        _alreadyInClanOutgoingId = createInt64(2072556979, 560987130)
        _alreadyInIncomingId = createInt64(1821924666, 143246274)
        _clanBlockedId = createInt64(1269926118, -537285713)
        _onJoinClanId = createInt64(2037318745, 22259876)
        _showForeignClanId = createInt64(1203575776, 253980200)
        _userSmallRankForAddClanId = createInt64(763277444, 804297489)
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ForeignClanModelServer(this)
        // Registering under modelId lets the registry decode ForeignClanCC constructor data for
        // this model.
        modelRegistry.registerModelConstructorCodec(modelId, this.protocol.getCodec(TypeCodecInfo(ForeignClanCC::class, false)))
        // Each string argument gets its own codec field, and all of them are requested with the
        // same String type info.
        _alreadyInClanOutgoing_clanNameCodec = this.protocol.getCodec(TypeCodecInfo(String::class, false))
        _alreadyInIncoming_clanNameCodec = this.protocol.getCodec(TypeCodecInfo(String::class, false))
        _clanBlocked_reasonCodec = this.protocol.getCodec(TypeCodecInfo(String::class, false))
        _onJoinClan_clanNameCodec = this.protocol.getCodec(TypeCodecInfo(String::class, false))
        _showForeignClan_clanDataCodec = this.protocol.getCodec(TypeCodecInfo(ForeignClanData::class, false))
    }

    /**
     * when compares methodId against the ids as values. An id that matches no branch does nothing
     * and leaves the buffer unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _alreadyInClanOutgoingId -> {
                // The cast throws if the decoded value is not a String, including when it is null.
                val clanName: String = _alreadyInClanOutgoing_clanNameCodec.decode(protocolBuffer) as String
                this.client.alreadyInClanOutgoing(clanName)
            }

            _alreadyInIncomingId -> {
                val clanName: String = _alreadyInIncoming_clanNameCodec.decode(protocolBuffer) as String
                this.client.alreadyInIncoming(clanName)
            }

            _clanBlockedId -> {
                val reason: String = _clanBlocked_reasonCodec.decode(protocolBuffer) as String
                this.client.clanBlocked(reason)
            }

            _onJoinClanId -> {
                val clanName: String = _onJoinClan_clanNameCodec.decode(protocolBuffer) as String
                this.client.onJoinClan(clanName)
            }

            _showForeignClanId -> {
                // The whole ForeignClanData record, members list included, is decoded in one codec
                // call before the callback runs.
                val clanData: ForeignClanData = _showForeignClan_clanDataCodec.decode(protocolBuffer) as ForeignClanData
                this.client.showForeignClan(clanData)
            }

            // Nothing is read from the buffer for this id before the callback runs.
            _userSmallRankForAddClanId -> {
                this.client.userSmallRankForAddClan()
            }

        }
    }
}
