/*
 * Registers the clan feature's model identifiers with a model registry and its binary codecs with
 * a protocol. The single start method first makes 72 modelService.register calls, each passing two
 * values built by createInt64. It then pairs 17 codecs with the clan data types they handle. Each
 * codec is registered twice: once as-is under a non-optional key, and once wrapped in
 * OptionalCodecDecorator under an optional key. Both services come through property delegates, so
 * start depends on them being obtainable when it runs, and no other state is kept.
 */
package osgi

import _codec.projects.tanks.multiplatform.clans.clan.clanflag.CodecClanFlag
import _codec.projects.tanks.multiplatform.clans.clan.clanfriends.CodecClanFriendsCC
import _codec.projects.tanks.multiplatform.clans.clan.clanmembersdata.CodecClanMembersCC
import _codec.projects.tanks.multiplatform.clans.clan.clanmembersdata.CodecUserData
import _codec.projects.tanks.multiplatform.clans.clan.info.CodecClanInfoCC
import _codec.projects.tanks.multiplatform.clans.clan.permissions.CodecClanAction
import _codec.projects.tanks.multiplatform.clans.clan.permissions.CodecClanPermission
import _codec.projects.tanks.multiplatform.clans.clan.permissions.CodecClanPermissionsCC
import _codec.projects.tanks.multiplatform.clans.container.CodecContainerCC
import _codec.projects.tanks.multiplatform.clans.license.user.CodecLicenseClanUserCC
import _codec.projects.tanks.multiplatform.clans.notifier.CodecClanNotifierData
import _codec.projects.tanks.multiplatform.clans.panel.foreignclan.CodecForeignClanCC
import _codec.projects.tanks.multiplatform.clans.panel.foreignclan.CodecForeignClanData
import _codec.projects.tanks.multiplatform.clans.panel.loadingclan.CodecClanLoadingPanelCC
import _codec.projects.tanks.multiplatform.clans.panel.notification.CodecClanPanelNotificationCC
import _codec.projects.tanks.multiplatform.clans.space.createclan.CodecClanCreateCC
import _codec.projects.tanks.multiplatform.clans.user.CodecClanUserCC

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.clans.clan.clanflag.ClanFlag
import projects.tanks.multiplatform.clans.clan.clanfriends.ClanFriendsCC
import projects.tanks.multiplatform.clans.clan.clanmembersdata.ClanMembersCC
import projects.tanks.multiplatform.clans.clan.clanmembersdata.UserData
import projects.tanks.multiplatform.clans.clan.info.ClanInfoCC
import projects.tanks.multiplatform.clans.clan.permissions.ClanAction
import projects.tanks.multiplatform.clans.clan.permissions.ClanPermission
import projects.tanks.multiplatform.clans.clan.permissions.ClanPermissionsCC
import projects.tanks.multiplatform.clans.container.ContainerCC
import projects.tanks.multiplatform.clans.license.user.LicenseClanUserCC
import projects.tanks.multiplatform.clans.notifier.ClanNotifierData
import projects.tanks.multiplatform.clans.panel.foreignclan.ForeignClanCC
import projects.tanks.multiplatform.clans.panel.foreignclan.ForeignClanData
import projects.tanks.multiplatform.clans.panel.loadingclan.ClanLoadingPanelCC
import projects.tanks.multiplatform.clans.panel.notification.ClanPanelNotificationCC
import projects.tanks.multiplatform.clans.space.createclan.ClanCreateCC
import projects.tanks.multiplatform.clans.user.ClanUserCC

/**
 * The class has no constructor parameters and no state of its own; its work happens only when
 * start is called, and nothing in it undoes what start registers.
 */
class TanksClansModelsBaseKtActivator {
    /**
     * Kotlin delegation routes every read of this property through the delegate's getValue, so the
     * IProtocol instance comes from ServiceDelegate keyed by IProtocol::class rather than from a
     * field assigned here; null is passed as the delegate's second argument.
     */
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * Resolved the same way as protocol, keyed by ModelRegistry::class; start uses it only for the
     * register calls before the codec section.
     */
    val modelService: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Runs in two phases: all model registrations, then all codec registrations. The phases touch
     * different services and pass no values between them. Calling start again would repeat every
     * call, and what the registry and protocol do with repeated keys is up to them, not this
     * method.
     */
    fun start() {
        // Consecutive calls often repeat the same first value. This call opens a run of nine
        // sharing it, followed by 21 more runs of one to sixteen calls each, for 72 calls in
        // total. The arguments are unnamed integer literals, so a pair can only be checked against
        // what the registry expects, not against anything in this file.
        modelService.register(createInt64(454139398, -2069165154), createInt64(1925555464, -742779729))
        modelService.register(createInt64(454139398, -2069165154), createInt64(680200609, -1147294464))
        modelService.register(createInt64(454139398, -2069165154), createInt64(1659309065, -71192762))
        modelService.register(createInt64(454139398, -2069165154), createInt64(1659309105, -102307188))
        modelService.register(createInt64(454139398, -2069165154), createInt64(1767156062, -1193480447))
        modelService.register(createInt64(454139398, -2069165154), createInt64(615510449, -291351864))
        modelService.register(createInt64(454139398, -2069165154), createInt64(1820972193, -1147714599))
        modelService.register(createInt64(454139398, -2069165154), createInt64(1902588706, -1770274302))
        modelService.register(createInt64(454139398, -2069165154), createInt64(1149292226, -49512386))
        modelService.register(createInt64(202978443, 152865914), createInt64(1980347621, 1611632721))
        modelService.register(createInt64(202978443, 152865914), createInt64(1261234115, 476186094))
        modelService.register(createInt64(1575927935, -367368112), createInt64(946943636, -1512579195))
        modelService.register(createInt64(1575927935, -367368112), createInt64(709518332, 1700494084))
        modelService.register(createInt64(525873271, 1744909560), createInt64(123212251, -1982333947))
        modelService.register(createInt64(1889621503, 1893984398), createInt64(2135860306, -1585042188))
        modelService.register(createInt64(1889621503, 1893984398), createInt64(526095397, 633372847))
        modelService.register(createInt64(1889621503, 1893984398), createInt64(489547868, -896284526))
        modelService.register(createInt64(1647741962, -1293471250), createInt64(264735719, 2108782023))
        modelService.register(createInt64(794660588, -483099162), createInt64(492813833, 1824512689))
        modelService.register(createInt64(794660588, -483099162), createInt64(1902640351, 1514469490))
        modelService.register(createInt64(1448266566, -1893699662), createInt64(47370739, -335983741))
        modelService.register(createInt64(1448266566, -1893699662), createInt64(1468492941, 414226622))
        modelService.register(createInt64(1408324582, -1932105818), createInt64(340356364, -824818575))
        modelService.register(createInt64(1408324582, -1932105818), createInt64(1961112713, -2039360050))
        modelService.register(createInt64(1602467880, 168781542), createInt64(871743923, -1602562917))
        modelService.register(createInt64(1978103354, 1644120870), createInt64(742414901, 491655143))
        modelService.register(createInt64(1978103354, 1644120870), createInt64(521749674, -1882127080))
        modelService.register(createInt64(1850785827, -2022019480), createInt64(2052398186, -511753871))
        // Six consecutive calls share this first value.
        modelService.register(createInt64(1029456312, 194126704), createInt64(2072556979, 560987130))
        modelService.register(createInt64(1029456312, 194126704), createInt64(1821924666, 143246274))
        modelService.register(createInt64(1029456312, 194126704), createInt64(1269926118, -537285713))
        modelService.register(createInt64(1029456312, 194126704), createInt64(2037318745, 22259876))
        modelService.register(createInt64(1029456312, 194126704), createInt64(1203575776, 253980200))
        modelService.register(createInt64(1029456312, 194126704), createInt64(763277444, 804297489))
        modelService.register(createInt64(606942677, 1590617894), createInt64(1587343137, -1916924187))
        modelService.register(createInt64(606942677, 1590617894), createInt64(723365112, -1678221051))
        modelService.register(createInt64(606942677, 1590617894), createInt64(1322847239, 424158635))
        // Eight consecutive calls share this first value.
        modelService.register(createInt64(1406824912, -478599334), createInt64(224690586, 33129736))
        modelService.register(createInt64(1406824912, -478599334), createInt64(661618191, 747527866))
        modelService.register(createInt64(1406824912, -478599334), createInt64(255752141, -162666891))
        modelService.register(createInt64(1406824912, -478599334), createInt64(1686179352, 1619108917))
        modelService.register(createInt64(1406824912, -478599334), createInt64(2117528051, -1228799124))
        modelService.register(createInt64(1406824912, -478599334), createInt64(899591349, 1207281551))
        modelService.register(createInt64(1406824912, -478599334), createInt64(255677344, 1199269997))
        modelService.register(createInt64(1406824912, -478599334), createInt64(180626480, 535638748))
        modelService.register(createInt64(1420566941, -260091189), createInt64(511635594, 2072865495))
        // The longest run: sixteen calls from here through the one before the next first value
        // share this first value. Second values such as 57363867, 57363920 and 57363960 lie close
        // together, but each is a separate register call.
        modelService.register(createInt64(259670316, 1522052296), createInt64(57363867, 1237781863))
        modelService.register(createInt64(259670316, 1522052296), createInt64(618126442, -725356522))
        modelService.register(createInt64(259670316, 1522052296), createInt64(1671975780, -1329402274))
        modelService.register(createInt64(259670316, 1522052296), createInt64(57363920, -817863194))
        modelService.register(createInt64(259670316, 1522052296), createInt64(57363960, -848977620))
        modelService.register(createInt64(259670316, 1522052296), createInt64(325235064, -2121980921))
        modelService.register(createInt64(259670316, 1522052296), createInt64(1693514433, 32146500))
        modelService.register(createInt64(259670316, 1522052296), createInt64(944293305, -1852342578))
        modelService.register(createInt64(259670316, 1522052296), createInt64(1492352330, 720837769))
        modelService.register(createInt64(259670316, 1522052296), createInt64(1273341198, -1482111631))
        modelService.register(createInt64(259670316, 1522052296), createInt64(193176875, 2068732989))
        modelService.register(createInt64(259670316, 1522052296), createInt64(193176886, 893937818))
        modelService.register(createInt64(259670316, 1522052296), createInt64(1136230800, 538530230))
        modelService.register(createInt64(259670316, 1522052296), createInt64(2062667168, -2002974215))
        modelService.register(createInt64(259670316, 1522052296), createInt64(1570177194, 1280257195))
        modelService.register(createInt64(259670316, 1522052296), createInt64(321756128, 1414681448))
        modelService.register(createInt64(471234096, -1683897946), createInt64(1264515209, -1616011663))
        modelService.register(createInt64(471234096, -1683897946), createInt64(545265830, -796542002))
        modelService.register(createInt64(1233534043, -1972982554), createInt64(1928764250, -1868285925))
        modelService.register(createInt64(1233534043, -1972982554), createInt64(337850372, -157499174))
        modelService.register(createInt64(1120804751, -1974844538), createInt64(591561906, 1809211473))
        modelService.register(createInt64(1120804751, -1974844538), createInt64(1158549911, -1988807186))
        modelService.register(createInt64(151267905, -1393229156), createInt64(1638331388, 1514392729))
        modelService.register(createInt64(151267905, -1393229156), createInt64(751334509, -1941322344))
        // Last model registration; after it, modelService is not read again in start.
        modelService.register(createInt64(205268203, -139952058), createInt64(230800152, -1398596335))
        modelService.register(createInt64(205268203, -139952058), createInt64(1435129862, -1648365870))
        // Each codec instance is shared by its plain and optional registration
        val codec: ICodec = CodecClanFlag()
        // The false flag marks the plain key. In this method every false registration gets the
        // bare codec and every true one gets the decorated codec, so a lookup for non-optional
        // ClanFlag reaches CodecClanFlag directly.
        protocol.registerCodec(TypeCodecInfo(ClanFlag::class, false), codec)
        // OptionalCodecDecorator wraps the same instance registered above, so any behaviour of
        // CodecClanFlag applies to both keys. Removing either line leaves ClanFlag registered in
        // only one of its two forms.
        protocol.registerCodec(TypeCodecInfo(ClanFlag::class, true), OptionalCodecDecorator(codec))
        val codec1: ICodec = CodecClanFriendsCC()
        protocol.registerCodec(TypeCodecInfo(ClanFriendsCC::class, false), codec1)
        protocol.registerCodec(TypeCodecInfo(ClanFriendsCC::class, true), OptionalCodecDecorator(codec1))
        val codec2: ICodec = CodecClanMembersCC()
        protocol.registerCodec(TypeCodecInfo(ClanMembersCC::class, false), codec2)
        protocol.registerCodec(TypeCodecInfo(ClanMembersCC::class, true), OptionalCodecDecorator(codec2))
        val codec3: ICodec = CodecUserData()
        protocol.registerCodec(TypeCodecInfo(UserData::class, false), codec3)
        protocol.registerCodec(TypeCodecInfo(UserData::class, true), OptionalCodecDecorator(codec3))
        val codec4: ICodec = CodecClanInfoCC()
        protocol.registerCodec(TypeCodecInfo(ClanInfoCC::class, false), codec4)
        protocol.registerCodec(TypeCodecInfo(ClanInfoCC::class, true), OptionalCodecDecorator(codec4))
        val codec5: ICodec = CodecClanAction()
        // ClanAction and ClanPermission are the only two types here registered with EnumCodecInfo;
        // the other fifteen use TypeCodecInfo. A new enum type added here should follow this pair,
        // since the info object passed is what the codec is registered under.
        protocol.registerCodec(EnumCodecInfo(ClanAction::class, false), codec5)
        protocol.registerCodec(EnumCodecInfo(ClanAction::class, true), OptionalCodecDecorator(codec5))
        val codec6: ICodec = CodecClanPermission()
        // Same enum pattern as ClanAction, with one codec instance serving both the plain and
        // optional keys.
        protocol.registerCodec(EnumCodecInfo(ClanPermission::class, false), codec6)
        protocol.registerCodec(EnumCodecInfo(ClanPermission::class, true), OptionalCodecDecorator(codec6))
        val codec7: ICodec = CodecClanPermissionsCC()
        protocol.registerCodec(TypeCodecInfo(ClanPermissionsCC::class, false), codec7)
        protocol.registerCodec(TypeCodecInfo(ClanPermissionsCC::class, true), OptionalCodecDecorator(codec7))
        val codec8: ICodec = CodecContainerCC()
        protocol.registerCodec(TypeCodecInfo(ContainerCC::class, false), codec8)
        protocol.registerCodec(TypeCodecInfo(ContainerCC::class, true), OptionalCodecDecorator(codec8))
        val codec9: ICodec = CodecLicenseClanUserCC()
        protocol.registerCodec(TypeCodecInfo(LicenseClanUserCC::class, false), codec9)
        protocol.registerCodec(TypeCodecInfo(LicenseClanUserCC::class, true), OptionalCodecDecorator(codec9))
        // Although not named as a CC type, ClanNotifierData is keyed with TypeCodecInfo like those
        // types and follows the same plain and optional pairing.
        val codec10: ICodec = CodecClanNotifierData()
        protocol.registerCodec(TypeCodecInfo(ClanNotifierData::class, false), codec10)
        protocol.registerCodec(TypeCodecInfo(ClanNotifierData::class, true), OptionalCodecDecorator(codec10))
        val codec11: ICodec = CodecForeignClanCC()
        protocol.registerCodec(TypeCodecInfo(ForeignClanCC::class, false), codec11)
        protocol.registerCodec(TypeCodecInfo(ForeignClanCC::class, true), OptionalCodecDecorator(codec11))
        val codec12: ICodec = CodecForeignClanData()
        protocol.registerCodec(TypeCodecInfo(ForeignClanData::class, false), codec12)
        protocol.registerCodec(TypeCodecInfo(ForeignClanData::class, true), OptionalCodecDecorator(codec12))
        val codec13: ICodec = CodecClanLoadingPanelCC()
        protocol.registerCodec(TypeCodecInfo(ClanLoadingPanelCC::class, false), codec13)
        protocol.registerCodec(TypeCodecInfo(ClanLoadingPanelCC::class, true), OptionalCodecDecorator(codec13))
        val codec14: ICodec = CodecClanPanelNotificationCC()
        protocol.registerCodec(TypeCodecInfo(ClanPanelNotificationCC::class, false), codec14)
        protocol.registerCodec(TypeCodecInfo(ClanPanelNotificationCC::class, true), OptionalCodecDecorator(codec14))
        val codec15: ICodec = CodecClanCreateCC()
        protocol.registerCodec(TypeCodecInfo(ClanCreateCC::class, false), codec15)
        protocol.registerCodec(TypeCodecInfo(ClanCreateCC::class, true), OptionalCodecDecorator(codec15))
        // Last pair. The codec variables run from codec through codec16, seventeen in all, and
        // each is used only in its own two registrations, so adding a type means adding a new
        // variable and both lines.
        val codec16: ICodec = CodecClanUserCC()
        protocol.registerCodec(TypeCodecInfo(ClanUserCC::class, false), codec16)
        // start returns nothing and keeps no codec references in the activator itself.
        protocol.registerCodec(TypeCodecInfo(ClanUserCC::class, true), OptionalCodecDecorator(codec16))
    }
}
