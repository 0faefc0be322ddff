/*
 * Registers the battle-select data types with two services. First it makes 43
 * ModelRegistry.register calls, each pairing a repeated 64-bit id with a second id. Then it gives
 * the protocol a codec for each of 14 types, keyed by a codec-info object. Each codec is created
 * once and registered twice, plain and wrapped in OptionalCodecDecorator, so both keys lead back
 * to one codec instance. The class holds no state beyond the two delegated service properties, and
 * start reads both of them. Nothing here checks for duplicates, so a second call to start repeats
 * every registration.
 */
package osgi

import _codec.projects.tanks.multiplatform.battleselect.model.battle.CodecBattleInfoCC
import _codec.projects.tanks.multiplatform.battleselect.model.battle.dm.CodecBattleDMInfoCC
import _codec.projects.tanks.multiplatform.battleselect.model.battle.entrance.user.CodecBattleInfoUser
import _codec.projects.tanks.multiplatform.battleselect.model.battle.param.CodecBattleParamInfoCC
import _codec.projects.tanks.multiplatform.battleselect.model.battle.team.CodecTeamBattleInfoCC
import _codec.projects.tanks.multiplatform.battleselect.model.battleselect.create.CodecBattleCreateCC
import _codec.projects.tanks.multiplatform.battleselect.model.map.CodecMapInfoCC
import _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow.CodecMatchMakingUserInfo
import _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.CodecMatchmakingGroupCC
import _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.CodecMatchmakingUserData
import _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.CodecMountItemsUserData
import _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.modes.CodecMatchmakingModeRank
import _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.queue.CodecMatchmakingMode
import _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.view.CodecMatchmakingLayoutCC

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battleselect.model.battle.BattleInfoCC
import projects.tanks.multiplatform.battleselect.model.battle.dm.BattleDMInfoCC
import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser
import projects.tanks.multiplatform.battleselect.model.battle.param.BattleParamInfoCC
import projects.tanks.multiplatform.battleselect.model.battle.team.TeamBattleInfoCC
import projects.tanks.multiplatform.battleselect.model.battleselect.create.BattleCreateCC
import projects.tanks.multiplatform.battleselect.model.map.MapInfoCC
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow.MatchMakingUserInfo
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingGroupCC
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MountItemsUserData
import projects.tanks.multiplatform.battleselect.model.matchmaking.modes.MatchmakingModeRank
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode
import projects.tanks.multiplatform.battleselect.model.matchmaking.view.MatchmakingLayoutCC

/**
 * Takes no constructor arguments, and all of its work happens in start, which a caller must
 * invoke.
 */
class TanksBattleSelectModelsBaseKtActivator {

    /**
     * Resolved through ServiceDelegate from the IProtocol class with null as the second argument.
     * Start uses it for all 28 registerCodec calls.
     */
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * Supplied the same way as protocol and used only by the register calls at the top of start.
     */
    val modelService: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Runs every model registration before any codec registration, and within the codec part each
     * plain key comes just before its optional key. Each call goes straight to a service, so if
     * one throws, the calls after it are skipped and nothing here undoes the calls already made.
     */
    fun start() {
        // The first argument repeats in consecutive runs: 12 distinct values with run lengths 6,
        // 3, 3, 5, 2, 5, 2, 5, 6, 3, 1 and 2, for 43 calls in all. The second argument differs on
        // every line. Each id comes from createInt64 applied to two Int literals, so its value
        // depends on how createInt64 combines them.
        modelService.register(createInt64(678248814, -1039722970), createInt64(1723702817, -1559950205))
        modelService.register(createInt64(678248814, -1039722970), createInt64(2079393446, 1872275759))
        modelService.register(createInt64(678248814, -1039722970), createInt64(1595490780, 1527833154))
        modelService.register(createInt64(678248814, -1039722970), createInt64(1955622129, 800057322))
        modelService.register(createInt64(678248814, -1039722970), createInt64(1794766139, -788021385))
        modelService.register(createInt64(678248814, -1039722970), createInt64(571437576, 1704127087))
        // A new run begins here, and its three calls share this first id.
        modelService.register(createInt64(231608534, 1754662850), createInt64(1280686572, -165446809))
        modelService.register(createInt64(231608534, 1754662850), createInt64(739099814, -1836001986))
        modelService.register(createInt64(231608534, 1754662850), createInt64(1545032099, 1699072587))
        modelService.register(createInt64(124040719, -2122162804), createInt64(1427344653, -225635033))
        modelService.register(createInt64(124040719, -2122162804), createInt64(1971172597, 1526425495))
        modelService.register(createInt64(124040719, -2122162804), createInt64(1465029547, 1591202968))
        // To add an entry to an existing run, copy that run's first id exactly. A typo in either
        // literal gives a different 64-bit value rather than an error, so the entry would silently
        // land under another id.
        modelService.register(createInt64(1548819686, -690668258), createInt64(1082637975, -979180615))
        modelService.register(createInt64(1548819686, -690668258), createInt64(1958615472, -14223454))
        modelService.register(createInt64(1548819686, -690668258), createInt64(1033012780, -1733683120))
        modelService.register(createInt64(1548819686, -690668258), createInt64(344688414, 904593895))
        modelService.register(createInt64(1548819686, -690668258), createInt64(344688125, 389346965))
        modelService.register(createInt64(600945976, 725191480), createInt64(1673040790, -1477360154))
        modelService.register(createInt64(600945976, 725191480), createInt64(1230896613, -954387929))
        modelService.register(createInt64(2006601986, 1009878384), createInt64(197885668, -2032708814))
        modelService.register(createInt64(2006601986, 1009878384), createInt64(1756028652, -1657837994))
        modelService.register(createInt64(2006601986, 1009878384), createInt64(872763403, 679070993))
        modelService.register(createInt64(2006601986, 1009878384), createInt64(1102481331, -1022378385))
        modelService.register(createInt64(2006601986, 1009878384), createInt64(1263225061, 56978839))
        modelService.register(createInt64(443203981, 347316300), createInt64(64042174, -63295164))
        modelService.register(createInt64(443203981, 347316300), createInt64(1229034573, 1475867490))
        modelService.register(createInt64(24345264, -1141305498), createInt64(457644934, 1356384143))
        modelService.register(createInt64(24345264, -1141305498), createInt64(1473935785, 1650079766))
        modelService.register(createInt64(24345264, -1141305498), createInt64(796961862, -1942684603))
        modelService.register(createInt64(24345264, -1141305498), createInt64(907288320, 709901878))
        modelService.register(createInt64(24345264, -1141305498), createInt64(1710113617, 1839810627))
        // Like the first run, this one has six entries. Its first and fifth second ids differ only
        // in the low digits of their first literal and in their second literal, so check both
        // halves when editing.
        modelService.register(createInt64(1554280211, 1562501796), createInt64(1122035593, 599020768))
        modelService.register(createInt64(1554280211, 1562501796), createInt64(490134730, 1080398833))
        modelService.register(createInt64(1554280211, 1562501796), createInt64(473112343, 1371826939))
        modelService.register(createInt64(1554280211, 1562501796), createInt64(374808837, 1597389024))
        modelService.register(createInt64(1554280211, 1562501796), createInt64(1122035483, -939007991))
        modelService.register(createInt64(1554280211, 1562501796), createInt64(239302436, -1286419946))
        modelService.register(createInt64(1668041838, -577067222), createInt64(1292268413, 1208036615))
        modelService.register(createInt64(1668041838, -577067222), createInt64(930952614, -2058633481))
        modelService.register(createInt64(1668041838, -577067222), createInt64(1706073111, 946529251))
        // The only single-entry run, with this first id paired to just one second id.
        modelService.register(createInt64(2143871783, -1643323062), createInt64(57273342, 86368579))
        modelService.register(createInt64(1381232317, 979335603), createInt64(684570251, -10047503))
        modelService.register(createInt64(1381232317, 979335603), createInt64(741085905, -1689593046))
        // Each codec is registered for its plain type and, wrapped, for the optional type
        val battleInfoCodec = CodecBattleInfoCC()
        // Key for the non-optional BattleInfoCC. The false flag is all that separates it from the
        // key registered next.
        protocol.registerCodec(
                TypeCodecInfo(
                        BattleInfoCC::class,
                        false
                ), battleInfoCodec)
        // The decorator wraps the same battleInfoCodec object, not a fresh CodecBattleInfoCC, so
        // if that codec holds any state, both keys share it.
        protocol.registerCodec(
                TypeCodecInfo(BattleInfoCC::class, true),
                OptionalCodecDecorator(battleInfoCodec)
        )
        // The create-then-register-twice pattern repeats for every type that follows. To add a
        // type, create one codec and register it under both the false and the true key, or the
        // missing form has no codec of its own.
        val battleDMInfoCodec = CodecBattleDMInfoCC()
        protocol.registerCodec(
                TypeCodecInfo(
                        BattleDMInfoCC::class,
                        false
                ), battleDMInfoCodec)
        protocol.registerCodec(
                TypeCodecInfo(BattleDMInfoCC::class, true),
                OptionalCodecDecorator(battleDMInfoCodec)
        )
        val battleInfoUserCodec = CodecBattleInfoUser()
        protocol.registerCodec(
                TypeCodecInfo(
                        BattleInfoUser::class,
                        false
                ), battleInfoUserCodec)
        protocol.registerCodec(
                TypeCodecInfo(BattleInfoUser::class, true),
                OptionalCodecDecorator(battleInfoUserCodec)
        )
        val battleParamInfoCodec = CodecBattleParamInfoCC()
        protocol.registerCodec(
                TypeCodecInfo(
                        BattleParamInfoCC::class,
                        false
                ), battleParamInfoCodec)
        protocol.registerCodec(
                TypeCodecInfo(BattleParamInfoCC::class, true),
                OptionalCodecDecorator(battleParamInfoCodec)
        )
        val teamBattleInfoCodec = CodecTeamBattleInfoCC()
        protocol.registerCodec(
                TypeCodecInfo(
                        TeamBattleInfoCC::class,
                        false
                ), teamBattleInfoCodec)
        protocol.registerCodec(
                TypeCodecInfo(TeamBattleInfoCC::class, true),
                OptionalCodecDecorator(teamBattleInfoCodec)
        )
        // The codec for BattleCreateCC follows the same two-key scheme as the battle info types
        // above it.
        val battleCreateCodec = CodecBattleCreateCC()
        protocol.registerCodec(
                TypeCodecInfo(
                        BattleCreateCC::class,
                        false
                ), battleCreateCodec)
        protocol.registerCodec(
                TypeCodecInfo(BattleCreateCC::class, true),
                OptionalCodecDecorator(battleCreateCodec)
        )
        val mapInfoCodec = CodecMapInfoCC()
        protocol.registerCodec(
                TypeCodecInfo(
                        MapInfoCC::class,
                        false
                ), mapInfoCodec)
        protocol.registerCodec(
                TypeCodecInfo(MapInfoCC::class, true),
                OptionalCodecDecorator(mapInfoCodec)
        )
        // Only the line layout differs from its neighbours here. The key is still built with false
        // first, then true.
        val matchMakingUserInfoCodec = CodecMatchMakingUserInfo()
        protocol.registerCodec(
                TypeCodecInfo(MatchMakingUserInfo::class, false),
                matchMakingUserInfoCodec
        )
        protocol.registerCodec(
                TypeCodecInfo(MatchMakingUserInfo::class, true),
                OptionalCodecDecorator(matchMakingUserInfoCodec)
        )
        val matchmakingGroupCodec = CodecMatchmakingGroupCC()
        protocol.registerCodec(
                TypeCodecInfo(
                        MatchmakingGroupCC::class,
                        false
                ), matchmakingGroupCodec)
        protocol.registerCodec(
                TypeCodecInfo(MatchmakingGroupCC::class, true),
                OptionalCodecDecorator(matchmakingGroupCodec)
        )
        val matchmakingUserDataCodec = CodecMatchmakingUserData()
        protocol.registerCodec(
                TypeCodecInfo(
                        MatchmakingUserData::class,
                        false
                ), matchmakingUserDataCodec)
        protocol.registerCodec(
                TypeCodecInfo(MatchmakingUserData::class, true),
                OptionalCodecDecorator(matchmakingUserDataCodec)
        )
        // Registered in the same compact layout as MatchMakingUserInfo, with the plain key before
        // the optional one.
        val mountItemsUserDataCodec = CodecMountItemsUserData()
        protocol.registerCodec(
                TypeCodecInfo(MountItemsUserData::class, false),
                mountItemsUserDataCodec
        )
        protocol.registerCodec(
                TypeCodecInfo(MountItemsUserData::class, true),
                OptionalCodecDecorator(mountItemsUserDataCodec)
        )
        val matchmakingModeRankCodec = CodecMatchmakingModeRank()
        protocol.registerCodec(
                TypeCodecInfo(
                        MatchmakingModeRank::class,
                        false
                ), matchmakingModeRankCodec)
        protocol.registerCodec(
                TypeCodecInfo(MatchmakingModeRank::class, true),
                OptionalCodecDecorator(matchmakingModeRankCodec)
        )
        // MatchmakingMode is the only type registered with EnumCodecInfo instead of TypeCodecInfo,
        // so both of its entries sit under enum-kind keys with the same false-then-true flags.
        val matchmakingModeCodec = CodecMatchmakingMode()
        protocol.registerCodec(EnumCodecInfo(MatchmakingMode::class, false), matchmakingModeCodec)
        // The optional enum key also gets an OptionalCodecDecorator around the same
        // matchmakingModeCodec, matching how the type keys are handled.
        protocol.registerCodec(EnumCodecInfo(MatchmakingMode::class, true),
                OptionalCodecDecorator(matchmakingModeCodec))
        // This is the last codec pair. Start returns no result, so a caller learns of a failed
        // registration only through an exception from one of the service calls.
        val matchmakingLayoutCodec = CodecMatchmakingLayoutCC()
        protocol.registerCodec(
                TypeCodecInfo(
                        MatchmakingLayoutCC::class,
                        false
                ), matchmakingLayoutCodec)
        // This ends the codec setup. The 14 codec instances live only in local variables, so after
        // start returns they stay reachable only through what the protocol keeps.
        protocol.registerCodec(
                TypeCodecInfo(MatchmakingLayoutCC::class, true),
                OptionalCodecDecorator(matchmakingLayoutCodec)
        )
    }
}
