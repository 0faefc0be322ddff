/*
 * Client-side model that turns incoming statistics calls into IStatisticsDMModelBase callbacks.
 * Construction runs initCodecs, which builds the StatisticsDMModelServer, registers the
 * StatisticsDMCC codec under modelId and resolves the argument codecs. invoke then matches a
 * method id against the four fixed ids, decodes the arguments from the ProtocolBuffer with those
 * codecs and calls the matching method on client. The codecs must therefore be resolved before any
 * invoke call.
 */
package projects.tanks.multiplatform.battleservice.model.statistics.dm

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

open class StatisticsDMModelBase : Model<StatisticsDMCC>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    private lateinit var _changeUserStat_userStatCodec: ICodec

    private lateinit var _refreshUsersStat_usersStatCodec: ICodec

    private lateinit var _userConnect_usersInfoCodec: ICodec

    protected lateinit var server: StatisticsDMModelServer
    /**
     * The cast runs during construction, so the concrete instance must implement
     * IStatisticsDMModelBase, or construction throws ClassCastException.
     */
    private val client = this as IStatisticsDMModelBase
    private var modelId: Long = createInt64(575618390, 177970779)
    val _changeUserStatId: Long = createInt64(965223943, 535616065)
    val _refreshUsersStatId: Long = createInt64(2010192701, -2134483217)
    val _userConnectId: Long = createInt64(825794462, -1556026223)
    val _userDisconnectId: Long = createInt64(329840042, 1301345271)

    override var id: Long = 0

    /**
     * Runs after the property initializers above, in declaration order, so modelId is already set
     * when initCodecs registers the constructor codec under it.
     */
    init {
        initCodecs()
        id = modelId
    }

    // Creates the server proxy, registers the constructor codec and resolves the method argument codecs.
    protected fun initCodecs() {
        server = StatisticsDMModelServer(this)

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(
                TypeCodecInfo(
                    StatisticsDMCC::class,
                    false
                )
            )
        )

        _changeUserStat_userStatCodec =
            protocol.getCodec(TypeCodecInfo(UserStat::class, false))
        _refreshUsersStat_usersStatCodec =
            protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserStat::class, false), false))
        _userConnect_usersInfoCodec =
            protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserInfo::class, false), false))
    }

    /**
     * A method id that matches none of the four falls through without reading the buffer or
     * calling the client.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _changeUserStatId) {
            val userStat =
                _changeUserStat_userStatCodec.decode(protocolBuffer) as UserStat
            client.changeUserStat(userStat)
        } else if (methodId == _refreshUsersStatId) {
            // The list cast is unchecked, so a wrong element type only surfaces when the client
            // reads an element as UserStat.
            val usersStat =
                _refreshUsersStat_usersStatCodec.decode(protocolBuffer) as List<UserStat>
            client.refreshUsersStat(usersStat)
        } else if (methodId == _userConnectId) {
            // The user id is read raw before the list is decoded; this order must match the order
            // in which the arguments were written.
            val userId = protocolBuffer.buffer.readInt64()
            val usersInfo =
                _userConnect_usersInfoCodec.decode(protocolBuffer) as List<UserInfo>
            client.userConnect(userId, usersInfo)
        } else if (methodId == _userDisconnectId) {
            val userId = protocolBuffer.buffer.readInt64()
            client.userDisconnect(userId)
        }
    }
}
