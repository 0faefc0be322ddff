/*
 * Decodes incoming calls for the team statistics model and passes them on to the client-side
 * handler. Construction runs initCodecs, which creates the server wrapper, registers the
 * StatisticsTeamCC constructor codec under modelId and fetches one codec per decoded argument from
 * the protocol service. invoke then matches the method id and reads that method's arguments from
 * the buffer in wire order. Enums, objects and lists go through the stored codecs, while ints and
 * user ids are read directly from the raw buffer. The class only works when subclassed by
 * something implementing IStatisticsTeamModelBase.
 */
package projects.tanks.multiplatform.battleservice.model.statistics.team

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

open class StatisticsTeamModelBase : Model<StatisticsTeamCC>() {
    private lateinit var _changeTeamScore_teamCodec: ICodec

    private lateinit var _changeUserStat_teamCodec: ICodec

    private lateinit var _changeUserStat_usersStatCodec: ICodec

    private lateinit var _refreshUsersStat_teamCodec: ICodec

    private lateinit var _refreshUsersStat_userStatCodec: ICodec

    private lateinit var _swapTeam_blueUsersCodec: ICodec

    private lateinit var _swapTeam_redUsersCodec: ICodec

    private lateinit var _userConnect_teamCodec: ICodec

    private lateinit var _userConnect_usersInfoCodec: ICodec

    protected lateinit var server: StatisticsTeamModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * This cast runs while the object is constructed, so a subclass that does not implement
     * IStatisticsTeamModelBase fails with ClassCastException on creation.
     */
    private val client: IStatisticsTeamModelBase = this as IStatisticsTeamModelBase

    /**
     * invoke compares the incoming id against the method ids below; an id matching none of them
     * falls to the empty else branch, so the message is dropped.
     */
    private var modelId: Long = createInt64(183455729, -2099733819)
    val `_changeTeamScoreId`: Long = createInt64(1367071399, -1702461867)
    val `_changeUserStatId`: Long = createInt64(1479921566, -1347191967)
    val `_refreshUsersStatId`: Long = createInt64(1581597391, -963196943)
    val `_swapTeamId`: Long = createInt64(1345957775, 1774893408)
    val `_userConnectId`: Long = createInt64(386945968, -373481329)
    val `_userDisconnectId`: Long = createInt64(184857581, 1110813993)

    /**
     * Kotlin runs initializers in textual order, so modelId is already set when initCodecs
     * registers under it; moving this block above that declaration would register the default
     * value 0 instead.
     */
    init {
        initCodecs()
    }

    /**
     * Assigned after the init block, so id is not yet set while initCodecs runs.
     */
    override var id: Long = modelId

    protected fun initCodecs() {
        server = StatisticsTeamModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId,
                protocol.getCodec(TypeCodecInfo(StatisticsTeamCC::class, false)))
        _changeTeamScore_teamCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class,
                false))
        _changeUserStat_usersStatCodec = protocol.getCodec(TypeCodecInfo(UserStat::class,
                false))
        _changeUserStat_teamCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class,
                false))
        _refreshUsersStat_userStatCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserStat::class,
                false), false))
        _refreshUsersStat_teamCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class,
                false))
        _swapTeam_redUsersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserStat::class,
                false), false))
        _swapTeam_blueUsersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserStat::class,
                false), false))
        _userConnect_usersInfoCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserInfo::class,
                false), false))
        _userConnect_teamCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class,
                false))
    }

    /**
     * Each branch must read its arguments in exactly the order the server wrote them. For example,
     * changeTeamScore decodes the team enum first, then a raw Int score, and swapping the two
     * reads would misparse the buffer.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
            methodId == _changeTeamScoreId -> client.changeTeamScore(_changeTeamScore_teamCodec.
                    decode(protocolBuffer) as BattleTeam, protocolBuffer.buffer.readInt())
            methodId == _changeUserStatId -> client.changeUserStat(_changeUserStat_usersStatCodec.
                    decode(protocolBuffer) as UserStat, _changeUserStat_teamCodec.decode(protocolBuffer)
                    as BattleTeam)
            // The List casts do not check element types at runtime; a wrong element type surfaces
            // only when the handler reads an element.
            methodId == _refreshUsersStatId -> client.refreshUsersStat(_refreshUsersStat_userStatCodec.
                    decode(protocolBuffer) as List<UserStat>,
                    _refreshUsersStat_teamCodec.decode(protocolBuffer) as BattleTeam)
            methodId == _swapTeamId -> client.swapTeam(_swapTeam_redUsersCodec.decode(protocolBuffer)
                    as List<UserStat>, _swapTeam_blueUsersCodec.decode(protocolBuffer)
                    as List<UserStat>)
            // The user id is read as a raw 64-bit value before the info list and team are decoded
            // through their codecs.
            methodId == _userConnectId -> client.userConnect(protocolBuffer.buffer.readInt64(),
                    _userConnect_usersInfoCodec.decode(protocolBuffer) as List<UserInfo>,
                    _userConnect_teamCodec.decode(protocolBuffer) as BattleTeam)
            // userDisconnect carries only a raw 64-bit user id.
            methodId == _userDisconnectId -> client.userDisconnect(protocolBuffer.buffer.readInt64())
            else -> {
            }
        }
    }


}
