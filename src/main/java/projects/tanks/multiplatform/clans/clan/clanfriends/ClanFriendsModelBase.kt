/*
 * Receives clan friend updates for a client model. Construction fixes the model id and three
 * method ids, creates the server stub, registers a ClanFriendsCC codec for this model and prepares
 * a codec for lists of Long. invoke matches each incoming method id and reads its arguments: one
 * int64 read directly from the buffer for add and remove, or a decoded list for userJoinClan. It
 * then forwards them to the subclass through IClanFriendsModelBase.
 */
package projects.tanks.multiplatform.clans.clan.clanfriends

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanFriendsModelBase : Model<ClanFriendsCC>() {
    private var modelId: Long
    val _onUserAddId: Long
    val _onUserRemoveId: Long
    val _userJoinClanId: Long
    override var id: Long = 0
    private val client: IClanFriendsModelBase = this as IClanFriendsModelBase

    protected lateinit var server: ClanFriendsModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private lateinit var _userJoinClan_usersIdCodec: ICodec

    init {
        modelId = createInt64(1889621503, 1893984398)
        _onUserAddId = createInt64(2135860306, -1585042188)
        _onUserRemoveId = createInt64(526095397, 633372847)
        _userJoinClanId = createInt64(489547868, -896284526)

        initCodecs()

        id = modelId
    }

    protected fun initCodecs() {
        server = ClanFriendsModelServer(this)
        // The registration is keyed by modelId, so the init block must assign modelId before it
        // calls initCodecs.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ClanFriendsCC::class, false)))
        _userJoinClan_usersIdCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
    }

    // Decodes the arguments of an incoming call and passes them to the client by method id.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Any method id not listed here is ignored.
        when (methodId) {
            _onUserAddId -> {
                val id: Long
                // The id is read straight from the raw buffer with no codec, so it takes exactly
                // one int64 from the stream.
                id = protocolBuffer.buffer.readInt64()
                client.onUserAdd(id)
            }
            _onUserRemoveId -> {
                val id: Long
                id = protocolBuffer.buffer.readInt64()
                client.onUserRemove(id)
            }
            _userJoinClanId -> {
                val usersId: List<Long>
                @Suppress("UNCHECKED_CAST")
                usersId = _userJoinClan_usersIdCodec.decode(protocolBuffer) as List<Long>
                client.userJoinClan(usersId)
            }
        }
    }

}
