/*
 * Client side of group invites. It receives server calls through invoke, decodes the single Long
 * argument each one carries and forwards it to the matching IMatchmakingGroupInviteModelBase
 * callback on this object. Construction runs initCodecs, which creates the
 * MatchmakingGroupInviteModelServer for outgoing requests and fetches one Long codec per incoming
 * method. A subclass must implement that interface or construction fails at the cast.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle.invite

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MatchmakingGroupInviteModelBase : Model<Unit>() {

    private lateinit var _accepted_userCodec: ICodec

    private lateinit var _rejectInvitationToGroupDisabled_userCodec: ICodec

    private lateinit var _rejectUserAlreadyInGroup_userCodec: ICodec

    private lateinit var _rejectUserOffline_userCodec: ICodec

    private lateinit var _rejected_userCodec: ICodec

    private lateinit var _sendInvite_leaderCodec: ICodec

    lateinit var server: MatchmakingGroupInviteModelServer
        protected set

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val client: IMatchmakingGroupInviteModelBase = this as IMatchmakingGroupInviteModelBase

    private var modelId: Long = createInt64(1554280211, 1562501796)

    /**
     * These are the incoming method ids matched in invoke. _sendInviteId here differs from the
     * server class's outgoing _sendInviteId of the same name.
     */
    val _acceptedId: Long = createInt64(1122035593, 599020768)
    val _rejectInvitationToGroupDisabledId: Long = createInt64(490134730, 1080398833)
    val _rejectUserAlreadyInGroupId: Long = createInt64(473112343, 1371826939)
    val _rejectUserOfflineId: Long = createInt64(374808837, 1597389024)
    val _rejectedId: Long = createInt64(1122035483, -939007991)
    val _sendInviteId: Long = createInt64(239302436, -1286419946)

    override var id: Long = modelId

    init {
        initCodecs()
    }

    /**
     * This is protected, so a subclass may call it again, and each call replaces server with a new
     * instance and fetches every codec anew.
     */
    protected fun initCodecs() {
        server = MatchmakingGroupInviteModelServer(this)
        _accepted_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _rejectInvitationToGroupDisabled_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _rejectUserAlreadyInGroup_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _rejectUserOffline_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _rejected_userCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _sendInvite_leaderCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    /**
     * An id matching none of the six branches falls through the when, which has no else, so the
     * buffer is left unread and no callback runs. For example, a call with _rejectedId decodes one
     * Long, say 42, and runs client.rejected(42).
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            // The cast to Long throws ClassCastException if the codec returns another type.
            _acceptedId -> client.accepted(_accepted_userCodec.decode(protocolBuffer) as Long)
            _rejectInvitationToGroupDisabledId -> client.rejectInvitationToGroupDisabled(_rejectInvitationToGroupDisabled_userCodec.decode(protocolBuffer) as Long)
            _rejectUserAlreadyInGroupId -> client.rejectUserAlreadyInGroup(_rejectUserAlreadyInGroup_userCodec.decode(protocolBuffer) as Long)
            _rejectUserOfflineId -> client.rejectUserOffline(_rejectUserOffline_userCodec.decode(protocolBuffer) as Long)
            _rejectedId -> client.rejected(_rejected_userCodec.decode(protocolBuffer) as Long)
            _sendInviteId -> client.sendInvite(_sendInvite_leaderCodec.decode(protocolBuffer) as Long)
        }
    }
}
