/*
 * Receives server calls for the group invite window and passes them to the subclass. A dispatcher
 * calls invoke with a method id and a buffer. invoke decodes the arguments with codecs built
 * during construction, then calls the matching method on this same object through its
 * IGroupInviteWindowModelBase view. Calls going the other way, to the server, use the server
 * field. The init block must build the codecs before any invoke runs.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import kotlin.Unit

open class GroupInviteWindowModelBase() : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private lateinit var _setAvailableToInviteUsers_friendsCodec: ICodec
    private lateinit var _show_allowedFromClanCodec: ICodec
    private lateinit var _show_allowedFromFriendsCodec: ICodec

    lateinit var server: GroupInviteWindowModelServer
        protected set

    /**
     * This cast runs during construction, so creating a subclass that does not implement
     * IGroupInviteWindowModelBase throws ClassCastException.
     */
    private val client: IGroupInviteWindowModelBase = this as IGroupInviteWindowModelBase

    // Protocol ids of the model and of its client methods
    private var modelId: Long = createInt64(443203981, 347316300)
    val _setAvailableToInviteUsersId: Long = createInt64(64042174, -63295164)
    val _showId: Long = createInt64(1229034573, 1475867490)

    override var id: Long = 0
    /**
     * initCodecs reads the protocol service, and invoke relies on the codecs it creates, so it
     * runs here before any call can arrive.
     */
    init {
        initCodecs()

        id = modelId
    }

    /**
     * Builds one codec per decoded argument: a list of MatchMakingUserInfo for
     * setAvailableToInviteUsers, and two lists of Long for show.
     */
    protected fun initCodecs() {
        server = GroupInviteWindowModelServer(this)

        _setAvailableToInviteUsers_friendsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(MatchMakingUserInfo::class, false), false))
        _show_allowedFromFriendsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
        _show_allowedFromClanCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
    }

    /**
     * An unknown method id matches no branch, so the call is ignored and the buffer is left
     * unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _setAvailableToInviteUsersId -> {
                val friends = _setAvailableToInviteUsers_friendsCodec.decode(protocolBuffer) as List<MatchMakingUserInfo>
                client.setAvailableToInviteUsers(friends)
            }
            _showId -> {
                // Both lists come from the same buffer one after another, so the friends list must
                // be decoded before the clan list.
                val allowedFromFriends = _show_allowedFromFriendsCodec.decode(protocolBuffer) as List<Long>
                val allowedFromClan = _show_allowedFromClanCodec.decode(protocolBuffer) as List<Long>
                client.show(allowedFromFriends, allowedFromClan)
            }
        }
    }
}
