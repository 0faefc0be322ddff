/*
 * Turns incoming clan model calls into method calls. invoke matches a method id against fixed
 * identifiers, decodes any arguments from the buffer and passes them to the same object viewed as
 * IClanModelBase. Construction sets the identifiers, then builds the codecs and the
 * ClanModelServer that sends requests outward, and only then sets id. A subclass has to implement
 * IClanModelBase, because the cast in client runs when the object is built.
 */
package projects.tanks.multiplatform.clans.clan

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanModelBase : Model<Unit>() {

    /**
     * The cast runs during construction, so a subclass that does not implement IClanModelBase
     * fails with ClassCastException as soon as it is created.
     */
    private val client: IClanModelBase = this as IClanModelBase
    /**
     * These are assigned in initCodecs, which init always calls, so invoke never sees them unset.
     */
    private lateinit var _alreadyInAccepted_uidCodec: ICodec
    private lateinit var _alreadyInClanIncoming_uidCodec: ICodec
    private lateinit var _alreadyInClanOutgoing_uidCodec: ICodec
    private lateinit var _alreadyInClan_uidCodec: ICodec
    private lateinit var _alreadyInUserOutgoing_uidCodec: ICodec

    protected lateinit var server: ClanModelServer
    /**
     * initCodecs reads this while the constructor runs, so the IProtocol service is needed at that
     * point.
     */
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    private var modelId = createInt64(454139398, -2069165154)
    val _alreadyInAcceptedId: Long
    val _alreadyInClanId: Long
    val _alreadyInClanIncomingId: Long
    val _alreadyInClanOutgoingId: Long
    val _alreadyInUserOutgoingId: Long
    val _maxMembersId: Long
    val _userExistId: Long
    val _userLowRankId: Long
    val _userNotExistId: Long
    /**
     * This starts at 0 and is overwritten with modelId at the end of init, because property
     * initializers and init run in declaration order.
     */
    override var id: Long = 0
    init {
        _alreadyInAcceptedId = createInt64(1925555464, -742779729)
        _alreadyInClanId = createInt64(680200609, -1147294464)
        _alreadyInClanIncomingId = createInt64(1659309065, -71192762)
        _alreadyInClanOutgoingId = createInt64(1659309105, -102307188)
        _alreadyInUserOutgoingId = createInt64(1767156062, -1193480447)
        _maxMembersId = createInt64(615510449, -291351864)
        _userExistId = createInt64(1820972193, -1147714599)
        _userLowRankId = createInt64(1902588706, -1770274302)
        _userNotExistId = createInt64(1149292226, -49512386)
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ClanModelServer(this)
        _alreadyInAccepted_uidCodec = protocol.getCodec(TypeCodecInfo(
            String::class,
            false
        ))
        _alreadyInClan_uidCodec = protocol.getCodec(TypeCodecInfo(
            String::class,
            false
        ))
        _alreadyInClanIncoming_uidCodec = protocol.getCodec(TypeCodecInfo(
            String::class,
            false
        ))
        _alreadyInClanOutgoing_uidCodec = protocol.getCodec(TypeCodecInfo(
            String::class,
            false
        ))
        _alreadyInUserOutgoing_uidCodec = protocol.getCodec(TypeCodecInfo(
            String::class,
            false
        ))
    }

    /**
     * Ids that match no branch are ignored. Arguments are read in the order they sit in the
     * buffer, and calls with no arguments read nothing.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == this._alreadyInAcceptedId) {
            client.alreadyInAccepted(_alreadyInAccepted_uidCodec.decode(protocolBuffer) as String)
        }
        else if (methodId == this._alreadyInClanId) {
            client.alreadyInClan(_alreadyInClan_uidCodec.decode(protocolBuffer) as String)
        }
        else if (methodId == this._alreadyInClanIncomingId) {
            // The uid is decoded first, and the Long is then read straight from the underlying
            // buffer without a codec. Swapping the two reads would misparse both values.
            client.alreadyInClanIncoming(_alreadyInClanIncoming_uidCodec.decode(protocolBuffer) as String, protocolBuffer.buffer.readInt64())
        }
        else if (methodId == this._alreadyInClanOutgoingId) {
            client.alreadyInClanOutgoing(_alreadyInClanOutgoing_uidCodec.decode(protocolBuffer) as String)
        }
        else if (methodId == this._alreadyInUserOutgoingId) {
            client.alreadyInUserOutgoing(_alreadyInUserOutgoing_uidCodec.decode(protocolBuffer) as String, protocolBuffer.buffer.readInt64())
        }
        else if (methodId == this._maxMembersId) {
            client.maxMembers()
        }
        else if (methodId == this._userExistId) {
            client.userExist()
        }
        else if (methodId == this._userLowRankId) {
            client.userLowRank()
        }
        else if (methodId == this._userNotExistId) {
            client.userNotExist()
        }
    }
}
