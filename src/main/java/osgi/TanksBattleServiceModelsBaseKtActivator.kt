/*
 * Registers battle-service model identifiers with the model registry, then installs wire codecs
 * for the battle-service data types in the protocol. Both services come through delegated
 * properties, so neither is looked up until start() reads it. start() first makes nineteen
 * register calls. Each call pairs one 64-bit identifier with another. It then installs fifteen
 * codecs, and each goes under both a required and an optional key. The registry work and the codec
 * work share no state, and no step reads back a value that an earlier step wrote.
 */
package osgi

import _codec.projects.tanks.multiplatform.battleservice.CodecBattleCreateParameters
import _codec.projects.tanks.multiplatform.battleservice.CodecBattleMode
import _codec.projects.tanks.multiplatform.battleservice.CodecBattleRoundParameters
import _codec.projects.tanks.multiplatform.battleservice.CodecRange
import _codec.projects.tanks.multiplatform.battleservice.model.battle.team.CodecBattleTeam
import _codec.projects.tanks.multiplatform.battleservice.model.createparams.CodecBattleLimits
import _codec.projects.tanks.multiplatform.battleservice.model.map.params.CodecMapTheme
import _codec.projects.tanks.multiplatform.battleservice.model.performance.CodecPerformanceCC
import _codec.projects.tanks.multiplatform.battleservice.model.statistics.CodecStatisticsModelCC
import _codec.projects.tanks.multiplatform.battleservice.model.statistics.CodecUserInfo
import _codec.projects.tanks.multiplatform.battleservice.model.statistics.CodecUserReward
import _codec.projects.tanks.multiplatform.battleservice.model.statistics.CodecUserStat
import _codec.projects.tanks.multiplatform.battleservice.model.statistics.dm.CodecStatisticsDMCC
import _codec.projects.tanks.multiplatform.battleservice.model.statistics.team.CodecStatisticsTeamCC
import _codec.projects.tanks.multiplatform.battleservice.model.types.CodecBattleSuspicionLevel

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battleservice.BattleCreateParameters
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.BattleRoundParameters
import projects.tanks.multiplatform.battleservice.Range
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.createparams.BattleLimits
import projects.tanks.multiplatform.battleservice.model.map.params.MapTheme
import projects.tanks.multiplatform.battleservice.model.performance.PerformanceCC
import projects.tanks.multiplatform.battleservice.model.statistics.StatisticsModelCC
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserReward
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat
import projects.tanks.multiplatform.battleservice.model.statistics.dm.StatisticsDMCC
import projects.tanks.multiplatform.battleservice.model.statistics.team.StatisticsTeamCC
import projects.tanks.multiplatform.battleservice.model.types.BattleSuspicionLevel

/**
 * Open class with no constructor parameters, so the host or a subclass can create it and then call
 * start(). It has no state of its own beyond the two delegated service properties.
 */
open class TanksBattleServiceModelsBaseKtActivator
{
	// Delegated with Kotlin's by, so each read of protocol goes through the ServiceDelegate getter
	// rather than a stored field. The class never assigns it.
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	// Uses the same delegation as protocol, keyed by ModelRegistry::class. start() is its only
	// reader here.
	val modelService: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	// Every line below reads one of the two delegated properties, so both services must be
	// available before this is called. The method returns nothing and keeps no record of what it
	// registered.
	fun start()
	{

		// Each value is built by createInt64 from two Int arguments. The first argument of
		// register repeats across calls, so one first identifier is paired with several second
		// identifiers. The calls fall into four groups of one, eight, four and six.
		modelService.register(createInt64(121770418, 618912707), createInt64(335434599, -27161610))

		// Start of the eight-call group that shares one first identifier. Changing either Int
		// argument changes the whole 64-bit value, so keep both halves exactly as written.
		modelService.register(createInt64(485575169, -17734339), createInt64(2027633487, -2104416877))

		modelService.register(createInt64(485575169, -17734339), createInt64(794588440, -1349024015))

		modelService.register(createInt64(485575169, -17734339), createInt64(1688328639, -1477155462))

		modelService.register(createInt64(485575169, -17734339), createInt64(1570125867, 640719657))

		modelService.register(createInt64(485575169, -17734339), createInt64(2027560760, 1768125684))

		modelService.register(createInt64(485575169, -17734339), createInt64(1312331174, -81511448))

		modelService.register(createInt64(485575169, -17734339), createInt64(1481208751, -1671478579))

		modelService.register(createInt64(485575169, -17734339), createInt64(844922966, 157499169))

		// Four-call group that shares its own first identifier.
		modelService.register(createInt64(575618390, 177970779), createInt64(965223943, 535616065))

		modelService.register(createInt64(575618390, 177970779), createInt64(2010192701, -2134483217))

		modelService.register(createInt64(575618390, 177970779), createInt64(825794462, -1556026223))

		modelService.register(createInt64(575618390, 177970779), createInt64(329840042, 1301345271))

		// Last group, with six calls. It ends the registry work before any codec is installed.
		modelService.register(createInt64(183455729, -2099733819), createInt64(1367071399, -1702461867))

		modelService.register(createInt64(183455729, -2099733819), createInt64(1479921566, -1347191967))

		modelService.register(createInt64(183455729, -2099733819), createInt64(1581597391, -963196943))

		modelService.register(createInt64(183455729, -2099733819), createInt64(1345957775, 1774893408))

		modelService.register(createInt64(183455729, -2099733819), createInt64(386945968, -373481329))

		modelService.register(createInt64(183455729, -2099733819), createInt64(184857581, 1110813993))

		// Each run block scopes its own codec val, so every block can reuse the same local name
		// without a clash.
		run {
			val codec = CodecBattleCreateParameters()
			// The false key gets the bare codec. TypeCodecInfo is used for the eleven class types
			// in this method, and EnumCodecInfo for the four enums.
			protocol.registerCodec(TypeCodecInfo(BattleCreateParameters::class, false), codec)
			// The true key gets an OptionalCodecDecorator that wraps the same codec instance, so
			// both keys for one type share a single codec object. Dropping either line leaves that
			// variant with no codec registered by this method.
			protocol.registerCodec(TypeCodecInfo(BattleCreateParameters::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecBattleMode()
			// BattleMode is keyed with EnumCodecInfo rather than TypeCodecInfo, as are BattleTeam,
			// MapTheme and BattleSuspicionLevel below. A new enum type would follow this form.
			protocol.registerCodec(EnumCodecInfo(BattleMode::class, false), codec)
			protocol.registerCodec(EnumCodecInfo(BattleMode::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecBattleRoundParameters()
			protocol.registerCodec(TypeCodecInfo(BattleRoundParameters::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(BattleRoundParameters::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecRange()
			protocol.registerCodec(TypeCodecInfo(Range::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(Range::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecBattleTeam()
			protocol.registerCodec(EnumCodecInfo(BattleTeam::class, false), codec)
			protocol.registerCodec(EnumCodecInfo(BattleTeam::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecBattleLimits()
			protocol.registerCodec(TypeCodecInfo(BattleLimits::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(BattleLimits::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecMapTheme()
			protocol.registerCodec(EnumCodecInfo(MapTheme::class, false), codec)
			protocol.registerCodec(EnumCodecInfo(MapTheme::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecPerformanceCC()
			protocol.registerCodec(TypeCodecInfo(PerformanceCC::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(PerformanceCC::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecStatisticsModelCC()
			protocol.registerCodec(TypeCodecInfo(StatisticsModelCC::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(StatisticsModelCC::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecUserInfo()
			protocol.registerCodec(TypeCodecInfo(UserInfo::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(UserInfo::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecUserReward()
			protocol.registerCodec(TypeCodecInfo(UserReward::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(UserReward::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecUserStat()
			protocol.registerCodec(TypeCodecInfo(UserStat::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(UserStat::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecStatisticsDMCC()
			protocol.registerCodec(TypeCodecInfo(StatisticsDMCC::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(StatisticsDMCC::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecStatisticsTeamCC()
			protocol.registerCodec(TypeCodecInfo(StatisticsTeamCC::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(StatisticsTeamCC::class, true), OptionalCodecDecorator(codec))
		}

		run {
			// Last of the fifteen codec pairs, again an enum registered under EnumCodecInfo.
			val codec = CodecBattleSuspicionLevel()
			protocol.registerCodec(EnumCodecInfo(BattleSuspicionLevel::class, false), codec)
			protocol.registerCodec(EnumCodecInfo(BattleSuspicionLevel::class, true), OptionalCodecDecorator(codec))
		}

	}
}
