/*
 * Fills two services at start-up: it pairs ids in the model registry, then registers a codec for
 * each battlefield data class with the protocol. Both services are read through
 * ServiceDelegate-backed properties, so start() goes through the delegate on every access instead
 * of through a stored reference. The first phase is 140 modelService.register calls, each on two
 * createInt64 values. The second phase is 146 blocks that each build one codec and register it
 * twice: under the class with false, and, wrapped in OptionalCodecDecorator, under the same class
 * with true. Eleven classes are keyed with EnumCodecInfo and the rest with TypeCodecInfo.
 */
package osgi

import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.CodecBattlefieldCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.CodecBillboardCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage.CodecBillboardImageCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.fps.CodecFpsStatisticType
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.CodecMeteorDescriptor
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.CodecMeteorStormCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.CodecBattleMine
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.CodecBattleMineCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.CodecBattlefieldSounds
import _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.CodecHitTraceData
import _codec.projects.tanks.multiplatform.battlefield.models.battle.cp.CodecClientPointData
import _codec.projects.tanks.multiplatform.battlefield.models.battle.cp.CodecControlPointState
import _codec.projects.tanks.multiplatform.battlefield.models.battle.cp.CodecControlPointsCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.cp.resources.CodecDominationResources
import _codec.projects.tanks.multiplatform.battlefield.models.battle.cp.resources.CodecDominationSounds
import _codec.projects.tanks.multiplatform.battlefield.models.battle.gui.group.CodecMatchmakingGroupInfoCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.gui.inventory.CodecInventoryCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.jgr.CodecJuggernautCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.CodecKillStreakCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.CodecKillStreakItem
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.CodecClientTeamPoint
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.CodecPointBasedBattleCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.CodecAssaultCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.CodecAssaultSoundFX
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CodecCaptureTheFlagCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CodecCaptureTheFlagSoundFX
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.CodecClientFlag
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.CodecClientFlagFlyingData
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.CodecFlagFlyPoint
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.CodecFlagState
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.CodecFlyingMode
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.CodecRugbyCC
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.CodecRugbySoundFX
import _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion.CodecBallExplosionCC
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.CodecBonusSpawnData
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield.CodecBattlefieldBonusesCC
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.CodecBonusRegionData
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.CodecBonusRegionResource
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.CodecBonusRegionsCC
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus.CodecGoldBonusCC
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonus.CodecBonusesType
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal.CodecBattleGoldBonusCC
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonus.common.CodecBonusCommonCC
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification.CodecNotificationBonusCC
import _codec.projects.tanks.multiplatform.battlefield.models.bonus.bonuslight.CodecBonusLightCC
import _codec.projects.tanks.multiplatform.battlefield.models.coloradjust.CodecColorAdjustCC
import _codec.projects.tanks.multiplatform.battlefield.models.coloradjust.CodecColorAdjustParams
import _codec.projects.tanks.multiplatform.battlefield.models.drone.CodecDroneIndicatorCC
import _codec.projects.tanks.multiplatform.battlefield.models.drone.CodecDroneSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.drone.demoman.CodecDroneExplosionCC
import _codec.projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath.CodecActiveAfterDeathCC
import _codec.projects.tanks.multiplatform.battlefield.models.effects.description.CodecEffectDescriptionCC
import _codec.projects.tanks.multiplatform.battlefield.models.effects.duration.time.CodecDurationCC
import _codec.projects.tanks.multiplatform.battlefield.models.effects.effectlevel.CodecEffectLevelCC
import _codec.projects.tanks.multiplatform.battlefield.models.inventory.cooldown.CodecDependedCooldownItem
import _codec.projects.tanks.multiplatform.battlefield.models.inventory.item.CodecInventoryItemCC
import _codec.projects.tanks.multiplatform.battlefield.models.inventory.sfx.CodecInventorySfxCC
import _codec.projects.tanks.multiplatform.battlefield.models.map.CodecBattleMapCC
import _codec.projects.tanks.multiplatform.battlefield.models.map.CodecDustParams
import _codec.projects.tanks.multiplatform.battlefield.models.map.CodecDynamicShadowParams
import _codec.projects.tanks.multiplatform.battlefield.models.map.CodecFogParams
import _codec.projects.tanks.multiplatform.battlefield.models.map.CodecSkyboxSides
import _codec.projects.tanks.multiplatform.battlefield.models.mapbonuslight.CodecMapBonusLightCC
import _codec.projects.tanks.multiplatform.battlefield.models.statistics.targetingmode.CodecTargetingMode
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.CodecHullCommonCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.CodecTankExplosionCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup.CodecTankRankUpEffectCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple.CodecSimpleArmorCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.engine.CodecEngineCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.gearscore.CodecBattleGearScoreCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.CodecColorTransformCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.struct.CodecColorTransformStruct
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird.CodecFlameThrowingSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze.CodecFreezeSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis.CodecIsisSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.CodecLightEffectItem
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.CodecLightingEffectEntity
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.CodecLightingSFXEntity
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun.CodecRailgunShootSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet.CodecRicochetSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft.CodecShaftShootSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky.CodecSmokyShootSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder.CodecThunderShootSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins.CodecTwinsShootSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke.CodecHullSmokeCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.CodecVerticalAnglesCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common.CodecWeaponCommonCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower.CodecFlameThrowerCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze.CodecFreezeCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.CodecIsisCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.CodecIsisState
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser.CodecLaserPointerCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.CodecRailgunCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.CodecRicochetCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.CodecShaftCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot.CodecShotCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash.CodecSplashCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon.CodecStreamWeaponCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.CodecTerminatorCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx.CodecTerminatorSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.CodecTwinsCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening.CodecWeaponWeakeningCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.CodecArtilleryCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx.CodecArtillerySfxCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.CodecTargetPosition
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.CodecTargetHit
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.CodecShellHit
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.CodecShellState
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.CodecMachineGunCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx.CodecMachineGunSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.CodecRocketLauncherCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx.CodecRocketLauncherSfxCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.CodecShotGunAimingCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.CodecShotgunSFXCC
import _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot.CodecShotgunShotCC
import _codec.projects.tanks.multiplatform.battlefield.models.teamlight.CodecTeamLightCC
import _codec.projects.tanks.multiplatform.battlefield.models.teamlight.CodecTeamLightColorParams
import _codec.projects.tanks.multiplatform.battlefield.models.teamlight.CodecTeamLightParams
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.common.CodecUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator.CodecDictatorUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old.CodecDictatorUltimateOldStyleCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet.CodecHornetUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter.CodecHunterUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut.CodecJuggernautUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth.CodecMammothUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.titan.CodecTitanUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking.CodecVikingUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp.CodecWaspUltimateCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.bossstate.CodecBossRelationRole
import _codec.projects.tanks.multiplatform.battlefield.models.user.bossstate.CodecBossStateCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.configuration.CodecTankConfigurationCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.damageindicator.CodecDamageIndicatorType
import _codec.projects.tanks.multiplatform.battlefield.models.user.damageindicator.CodecTargetTankDamage
import _codec.projects.tanks.multiplatform.battlefield.models.user.device.CodecTankDeviceCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.resistance.CodecTankResistance
import _codec.projects.tanks.multiplatform.battlefield.models.user.resistance.CodecTankResistancesCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.spawn.CodecTankSpawnerCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics.CodecSpeedCharacteristicsCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.suicide.CodecSuicideCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.tank.CodecTankCC
import _codec.projects.tanks.multiplatform.battlefield.models.user.tank.CodecTankLogicState
import _codec.projects.tanks.multiplatform.battlefield.models.user.tank.commands.CodecMoveCommand
import _codec.projects.tanks.multiplatform.battlefield.models.user.tank.commands.CodecRotateTurretCommand
import _codec.projects.tanks.multiplatform.battlefield.types.CodecDamageType
import _codec.projects.tanks.multiplatform.battlefield.types.CodecTankState
import _codec.projects.tanks.multiplatform.battlefield.types.CodecVector3d

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battlefield.models.battle.battlefield.BattlefieldCC
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.BillboardCC
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage.BillboardImageCC
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.fps.FpsStatisticType
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.MeteorDescriptor
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.MeteorStormCC
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.BattleMine
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.BattleMineCC
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.BattlefieldSounds
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.HitTraceData
import projects.tanks.multiplatform.battlefield.models.battle.cp.ClientPointData
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointsCC
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationResources
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationSounds
import projects.tanks.multiplatform.battlefield.models.battle.gui.group.MatchmakingGroupInfoCC
import projects.tanks.multiplatform.battlefield.models.battle.gui.inventory.InventoryCC
import projects.tanks.multiplatform.battlefield.models.battle.jgr.JuggernautCC
import projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.KillStreakCC
import projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak.KillStreakItem
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.PointBasedBattleCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.AssaultCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.AssaultSoundFX
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CaptureTheFlagCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CaptureTheFlagSoundFX
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlagFlyingData
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagFlyPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagState
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlyingMode
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.RugbyCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.RugbySoundFX
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion.BallExplosionCC
import projects.tanks.multiplatform.battlefield.models.bonus.battle.BonusSpawnData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield.BattlefieldBonusesCC
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionResource
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionsCC
import projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus.GoldBonusCC
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal.BattleGoldBonusCC
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.common.BonusCommonCC
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification.NotificationBonusCC
import projects.tanks.multiplatform.battlefield.models.bonus.bonuslight.BonusLightCC
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustCC
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustParams
import projects.tanks.multiplatform.battlefield.models.drone.DroneIndicatorCC
import projects.tanks.multiplatform.battlefield.models.drone.DroneSFXCC
import projects.tanks.multiplatform.battlefield.models.drone.demoman.DroneExplosionCC
import projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath.ActiveAfterDeathCC
import projects.tanks.multiplatform.battlefield.models.effects.description.EffectDescriptionCC
import projects.tanks.multiplatform.battlefield.models.effects.duration.time.DurationCC
import projects.tanks.multiplatform.battlefield.models.effects.effectlevel.EffectLevelCC
import projects.tanks.multiplatform.battlefield.models.inventory.cooldown.DependedCooldownItem
import projects.tanks.multiplatform.battlefield.models.inventory.item.InventoryItemCC
import projects.tanks.multiplatform.battlefield.models.inventory.sfx.InventorySfxCC
import projects.tanks.multiplatform.battlefield.models.map.BattleMapCC
import projects.tanks.multiplatform.battlefield.models.map.DustParams
import projects.tanks.multiplatform.battlefield.models.map.DynamicShadowParams
import projects.tanks.multiplatform.battlefield.models.map.FogParams
import projects.tanks.multiplatform.battlefield.models.map.SkyboxSides
import projects.tanks.multiplatform.battlefield.models.mapbonuslight.MapBonusLightCC
import projects.tanks.multiplatform.battlefield.models.statistics.targetingmode.TargetingMode
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.TankExplosionCC
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup.TankRankUpEffectCC
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple.SimpleArmorCC
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC
import projects.tanks.multiplatform.battlefield.models.tankparts.gearscore.BattleGearScoreCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.ColorTransformCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.struct.ColorTransformStruct
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird.FlameThrowingSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze.FreezeSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis.IsisSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingEffectEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun.RailgunShootSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet.RicochetSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft.ShaftShootSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky.SmokyShootSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder.ThunderShootSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins.TwinsShootSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke.HullSmokeCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.VerticalAnglesCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common.WeaponCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower.FlameThrowerCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze.FreezeCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisState
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser.LaserPointerCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.RailgunCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.RicochetCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot.ShotCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash.SplashCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon.StreamWeaponCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.TerminatorCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx.TerminatorSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.TwinsCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening.WeaponWeakeningCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx.ArtillerySfxCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellHit
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellState
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.MachineGunCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx.MachineGunSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx.RocketLauncherSfxCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot.ShotgunShotCC
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightCC
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightColorParams
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightParams
import projects.tanks.multiplatform.battlefield.models.ultimate.common.UltimateCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator.DictatorUltimateCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old.DictatorUltimateOldStyleCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet.HornetUltimateCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter.HunterUltimateCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut.JuggernautUltimateCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth.MammothUltimateCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.titan.TitanUltimateCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking.VikingUltimateCC
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp.WaspUltimateCC
import projects.tanks.multiplatform.battlefield.models.user.bossstate.BossRelationRole
import projects.tanks.multiplatform.battlefield.models.user.bossstate.BossStateCC
import projects.tanks.multiplatform.battlefield.models.user.configuration.TankConfigurationCC
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.DamageIndicatorType
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.TargetTankDamage
import projects.tanks.multiplatform.battlefield.models.user.device.TankDeviceCC
import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistance
import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistancesCC
import projects.tanks.multiplatform.battlefield.models.user.spawn.TankSpawnerCC
import projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics.SpeedCharacteristicsCC
import projects.tanks.multiplatform.battlefield.models.user.suicide.SuicideCC
import projects.tanks.multiplatform.battlefield.models.user.tank.TankCC
import projects.tanks.multiplatform.battlefield.models.user.tank.TankLogicState
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand
import projects.tanks.multiplatform.battlefield.types.DamageType
import projects.tanks.multiplatform.battlefield.types.TankState
import projects.tanks.multiplatform.battlefield.types.Vector3d

/**
 * Has no fields of its own apart from the two delegated properties. start() keeps no flag, so
 * calling it again repeats every one of its register calls, and what a repeat does is decided by
 * ModelRegistry and IProtocol. The class has no step that withdraws what start() registers, so
 * every registration made here outlives the call that made it.
 */
class TanksBattlefieldModelsBaseKtActivator {
    /**
     * Kotlin calls the delegate's getValue on every read of a delegated property. Each of the 292
     * registerCodec calls in start() therefore goes through ServiceDelegate again rather than
     * reusing one fetched reference. The delegate is built from IProtocol::class and null, and
     * what it hands back for that pair is decided inside ServiceDelegate, not in this class.
     */
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * Read once per modelService.register call, so 140 times in start(), and each read goes
     * through the delegate just as protocol does. The result is never stored in this class between
     * reads, so every call in the first phase uses whatever ServiceDelegate yields for
     * ModelRegistry::class at the moment of that call.
     */
    val modelService: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The very first statement reads modelService, so both services must be obtainable through
     * their delegates before this runs. The two phases run in a fixed order with no branches, and
     * every register call's result is discarded. If any read or register call throws, the
     * exception leaves start() at that point. The registrations already made stay made and every
     * later one is skipped, so a failure partway leaves only some ids paired and only some codecs
     * registered.
     */
    fun start() {
        // Each argument is a createInt64 value built from two Int literals written in place, and
        // the registry gets the pair of them. Because every argument is just an Int, a mistyped
        // digit or a swapped pair of literals still compiles and yields a different value without
        // any error here. When adding or editing a pair, compare all four literals of the call,
        // not only the first.
        modelService.register(createInt64(659324709, -1637199403), createInt64(1484124428, 1709874221))
        modelService.register(createInt64(747925004, 799189270), createInt64(826158396, -1985123151))
        // This first value repeats in the next three calls as well, four calls in all, each with a
        // different second value. One first value can thus be paired with several second values.
        // The calls differ only in the second createInt64.
        modelService.register(createInt64(1723277227, 1936126557), createInt64(1285984840, 1983429603))
        modelService.register(createInt64(1723277227, 1936126557), createInt64(1210824392, -987670337))
        modelService.register(createInt64(1723277227, 1936126557), createInt64(180030714, 353397522))
        modelService.register(createInt64(1723277227, 1936126557), createInt64(711773257, 1091256454))
        // This run has three calls. The second values of its first two calls share their first Int
        // literal and differ only in the second one (576305510 against 576984947). They are
        // therefore two distinct values even though they read almost the same.
        modelService.register(createInt64(779331045, 19368635), createInt64(964810564, 576305510))
        modelService.register(createInt64(779331045, 19368635), createInt64(964810564, 576984947))
        modelService.register(createInt64(779331045, 19368635), createInt64(155643583, -870810465))
        // Two calls share this first value. Across the whole list, the calls for one first value
        // sit next to each other and no first value comes back later in the list. Keeping that
        // grouping makes it possible to see every pair for a value in one place when a new pair is
        // added.
        modelService.register(createInt64(2135606158, -499224081), createInt64(1749127255, 695205765))
        modelService.register(createInt64(2135606158, -499224081), createInt64(674368666, 1928778179))
        // Five calls share this first value. Their second values are in no numeric order within
        // the run, so nothing in this method relies on the order of pairs inside a group.
        modelService.register(createInt64(479007306, 2075268288), createInt64(1090794095, 949129477))
        modelService.register(createInt64(479007306, 2075268288), createInt64(1558315722, -513756959))
        modelService.register(createInt64(479007306, 2075268288), createInt64(1130188491, -1001840691))
        modelService.register(createInt64(479007306, 2075268288), createInt64(2091233297, -183088088))
        modelService.register(createInt64(479007306, 2075268288), createInt64(1555952411, -2052736679))
        // Seven calls share this first value. The second values of the first two calls share the
        // literal 113336798 and differ only in their other Int, a near-duplicate shape that recurs
        // further down in the list.
        modelService.register(createInt64(375259874, -2064506790), createInt64(113336798, -635616124))
        modelService.register(createInt64(375259874, -2064506790), createInt64(113336798, -648481992))
        modelService.register(createInt64(375259874, -2064506790), createInt64(1656540814, -150441162))
        modelService.register(createInt64(375259874, -2064506790), createInt64(93222359, 396117780))
        modelService.register(createInt64(375259874, -2064506790), createInt64(1109525934, -1995327689))
        modelService.register(createInt64(375259874, -2064506790), createInt64(1209531510, 1444573534))
        modelService.register(createInt64(375259874, -2064506790), createInt64(1944648201, 859419652))
        // Another run of five under one first value. Like the runs before it, it passes each first
        // value through createInt64 afresh in every call instead of reusing a stored local, so a
        // change to the first value has to be made in every call of the run.
        modelService.register(createInt64(1254001332, -1596966842), createInt64(1268063749, -1740285311))
        modelService.register(createInt64(1254001332, -1596966842), createInt64(1310559631, -90978751))
        modelService.register(createInt64(1254001332, -1596966842), createInt64(211790396, 868140590))
        modelService.register(createInt64(1254001332, -1596966842), createInt64(540625227, -85921692))
        modelService.register(createInt64(1254001332, -1596966842), createInt64(159380621, 1692473102))
        modelService.register(createInt64(1833384627, 1931960874), createInt64(954291601, 249244676))
        modelService.register(createInt64(1833384627, 1931960874), createInt64(1631784385, -1855967691))
        // A first value with a single call, unlike the runs on both sides. A lone pair goes
        // through exactly the same register call as a pair inside a run, since every call in this
        // phase has the same two-argument shape.
        modelService.register(createInt64(1192985770, 445553764), createInt64(966829750, 1086968099))
        // Seven calls again. Two of the second values in this run begin with 1963608681 and
        // 1963608801, which look alike at a glance but are different literals, so they make two
        // different values.
        modelService.register(createInt64(705910854, -1245375245), createInt64(906489116, -114905795))
        modelService.register(createInt64(705910854, -1245375245), createInt64(1984730396, 1294099278))
        modelService.register(createInt64(705910854, -1245375245), createInt64(1963608681, -1790478509))
        modelService.register(createInt64(705910854, -1245375245), createInt64(12556924, 688130128))
        modelService.register(createInt64(705910854, -1245375245), createInt64(1963608801, -1704957453))
        modelService.register(createInt64(705910854, -1245375245), createInt64(549926507, -1447996528))
        modelService.register(createInt64(705910854, -1245375245), createInt64(476671394, 1885696345))
        // Five calls share this first value. No value in this phase is computed: all of them come
        // straight from literals, so the list is data written as code, and editing it means
        // editing the literals themselves.
        modelService.register(createInt64(499495185, -1001709329), createInt64(1110230456, -1498226724))
        modelService.register(createInt64(499495185, -1001709329), createInt64(947041522, 265172046))
        modelService.register(createInt64(499495185, -1001709329), createInt64(1746264244, 602761789))
        modelService.register(createInt64(499495185, -1001709329), createInt64(325483057, 2045730824))
        modelService.register(createInt64(499495185, -1001709329), createInt64(517408438, -497402786))
        modelService.register(createInt64(777565245, -2042440396), createInt64(60276456, -1563681214))
        modelService.register(createInt64(777565245, -2042440396), createInt64(1350703047, 2026111859))
        modelService.register(createInt64(777565245, -2042440396), createInt64(1837388137, -508116030))
        // A single-call group, sitting between two runs that share a first value with their
        // neighbours.
        modelService.register(createInt64(118876660, -1267889929), createInt64(2126351838, -2114277847))
        modelService.register(createInt64(1936258281, -1608612342), createInt64(1675079766, 1720830299))
        modelService.register(createInt64(1936258281, -1608612342), createInt64(1926631125, -1544324792))
        modelService.register(createInt64(1936258281, -1608612342), createInt64(403977249, 629765924))
        modelService.register(createInt64(1936258281, -1608612342), createInt64(1248011373, 2011342868))
        // Another single call, followed by a run of three that share their first value.
        modelService.register(createInt64(327725701, -804290777), createInt64(1094361499, 58760275))
        modelService.register(createInt64(1345545806, -1145690082), createInt64(1368257163, -603415558))
        modelService.register(createInt64(1345545806, -1145690082), createInt64(635722896, -684971431))
        modelService.register(createInt64(1345545806, -1145690082), createInt64(149694347, -1219794525))
        // Four calls under one first value, all with second values that are unrelated literals.
        modelService.register(createInt64(169566618, 2066569805), createInt64(450867590, -1737387168))
        modelService.register(createInt64(169566618, 2066569805), createInt64(948633528, 642461173))
        modelService.register(createInt64(169566618, 2066569805), createInt64(1014436087, 90975169))
        modelService.register(createInt64(169566618, 2066569805), createInt64(1069928691, -717266881))
        // Two consecutive single-call groups, each with its own first value, followed by two-call
        // runs.
        modelService.register(createInt64(1160724760, 1672827267), createInt64(1641742013, 1294163764))
        modelService.register(createInt64(1135202411, -1956043623), createInt64(1064176503, 81422397))
        modelService.register(createInt64(1034700989, 1212373553), createInt64(597053943, 1126684268))
        modelService.register(createInt64(1034700989, 1212373553), createInt64(119287527, -1716930052))
        modelService.register(createInt64(2120141642, 699496177), createInt64(1609604139, 228512172))
        modelService.register(createInt64(2120141642, 699496177), createInt64(1853038031, -1082989884))
        // Four calls. The first literals of the first and third second values, 387345259 and
        // 387341675, differ only in their last digits. They are nonetheless different values, so
        // reading the leading digits alone is not enough to tell the pairs in this run apart.
        modelService.register(createInt64(1645686167, 1474428435), createInt64(387345259, -1471314439))
        modelService.register(createInt64(1645686167, 1474428435), createInt64(1426613749, -669664322))
        modelService.register(createInt64(1645686167, 1474428435), createInt64(387341675, 1817286639))
        modelService.register(createInt64(1645686167, 1474428435), createInt64(877312902, 1109359872))
        modelService.register(createInt64(1691794381, -1794202080), createInt64(2087187664, -1594727181))
        modelService.register(createInt64(1691794381, -1794202080), createInt64(1056602643, 1332983261))
        modelService.register(createInt64(1691794381, -1794202080), createInt64(1740337189, -128463099))
        modelService.register(createInt64(387277533, 1853292335), createInt64(87545380, -265767482))
        modelService.register(createInt64(387277533, 1853292335), createInt64(289812713, 334160242))
        modelService.register(createInt64(387277533, 1853292335), createInt64(1438252851, -2076139994))
        modelService.register(createInt64(387277533, 1853292335), createInt64(498560719, 475399825))
        // Three calls. The second values of the first and third call begin with 1470646161 and
        // 1470645133, a further pair of literals that look alike but are not equal.
        modelService.register(createInt64(592429654, 1339096271), createInt64(1470646161, 908304539))
        modelService.register(createInt64(592429654, 1339096271), createInt64(1979897371, -1124194266))
        modelService.register(createInt64(592429654, 1339096271), createInt64(1470645133, 813558546))
        modelService.register(createInt64(170467452, -1685189911), createInt64(741262612, -1895966548))
        modelService.register(createInt64(170467452, -1685189911), createInt64(1921998262, -1791534114))
        modelService.register(createInt64(170467452, -1685189911), createInt64(247034803, -90734157))
        // Four calls. The last two share the first Int of their second value, 954743485, and
        // differ only in the second Int (-2074939053 against -2063362954). The same shape shows up
        // again in each of the next two runs.
        modelService.register(createInt64(505740619, 208573179), createInt64(1314377165, -137514211))
        modelService.register(createInt64(505740619, 208573179), createInt64(1283643622, 1059974789))
        modelService.register(createInt64(505740619, 208573179), createInt64(954743485, -2074939053))
        modelService.register(createInt64(505740619, 208573179), createInt64(954743485, -2063362954))
        // Five calls. The last two share 1755383946 as the first Int of their second value and
        // differ only in the second Int, in the same way as the run above.
        modelService.register(createInt64(1596182265, -1705134735), createInt64(1223833855, -1906776616))
        modelService.register(createInt64(1596182265, -1705134735), createInt64(653258149, 752923388))
        modelService.register(createInt64(1596182265, -1705134735), createInt64(1641495142, 114693918))
        modelService.register(createInt64(1596182265, -1705134735), createInt64(1755383946, -1270349656))
        modelService.register(createInt64(1596182265, -1705134735), createInt64(1755383946, -1270564960))
        // Three calls. The last two share 547115248 and differ in the second Int. This is the
        // third run in a row with such a near-duplicate pair, so careless copying of one of these
        // lines would be hard to spot by eye.
        modelService.register(createInt64(254322684, -956504003), createInt64(1180507715, 64759943))
        modelService.register(createInt64(254322684, -956504003), createInt64(547115248, 565846485))
        modelService.register(createInt64(254322684, -956504003), createInt64(547115248, 577422584))
        modelService.register(createInt64(1952266263, -1912192267), createInt64(823399156, 351343872))
        modelService.register(createInt64(1952266263, -1912192267), createInt64(1289133603, -862527368))
        modelService.register(createInt64(1249124405, 67678961), createInt64(1333946959, 1231462256))
        modelService.register(createInt64(1249124405, 67678961), createInt64(95516785, 249691333))
        // A single call between runs. Any first value in this list can be read only from the calls
        // themselves, since no constant or table names it anywhere in this class.
        modelService.register(createInt64(486222912, -663069007), createInt64(1666638426, -1858765435))
        modelService.register(createInt64(288784246, 84754739), createInt64(272048587, 295381737))
        modelService.register(createInt64(288784246, 84754739), createInt64(614158399, -327996881))
        modelService.register(createInt64(288784246, 84754739), createInt64(1963572121, 467312018))
        modelService.register(createInt64(2040386917, 729965137), createInt64(1582297866, 2028596660))
        modelService.register(createInt64(2040386917, 729965137), createInt64(2129251848, -1338052132))
        modelService.register(createInt64(2040386917, 729965137), createInt64(338478335, 1466416629))
        modelService.register(createInt64(993900446, 591673085), createInt64(189748645, -2129436767))
        // A single call, followed by a run of four and then a stretch of single-call groups that
        // runs down to the next run of three.
        modelService.register(createInt64(1366230363, -857495328), createInt64(29952874, -1613932368))
        modelService.register(createInt64(1502954923, 909786804), createInt64(353511605, 16811297))
        modelService.register(createInt64(1502954923, 909786804), createInt64(1125545689, -631096655))
        modelService.register(createInt64(1502954923, 909786804), createInt64(1124882390, 372674946))
        modelService.register(createInt64(1502954923, 909786804), createInt64(1294879267, -226967426))
        // Here begins a stretch of single-call groups, each first value appearing exactly once
        // before the list moves to the next.
        modelService.register(createInt64(1534471818, -1953347155), createInt64(489471790, -1556831693))
        modelService.register(createInt64(1552091197, 1575861227), createInt64(1161801526, -337868299))
        modelService.register(createInt64(1679670805, -112284013), createInt64(1272053686, 1589697139))
        modelService.register(createInt64(1026046526, 1304951507), createInt64(804842774, 2066310835))
        modelService.register(createInt64(2082898043, -1742089564), createInt64(749592170, 1856314244))
        modelService.register(createInt64(465096987, 1359010901), createInt64(772966954, -359243211))
        modelService.register(createInt64(1981801083, 1760802737), createInt64(2093863436, -956563409))
        modelService.register(createInt64(1758244583, 2134467693), createInt64(2098195752, 1753335667))
        modelService.register(createInt64(706050434, 1960652493), createInt64(35469051, -1124131565))
        modelService.register(createInt64(1177132817, 1695744884), createInt64(1216877919, -1226060135))
        modelService.register(createInt64(756280393, -1366394900), createInt64(371898920, 859714904))
        // Three calls share this first value, after the long stretch of single calls above it.
        modelService.register(createInt64(1286074115, -176946994), createInt64(343596326, -230405373))
        modelService.register(createInt64(1286074115, -176946994), createInt64(208555485, -6667003))
        modelService.register(createInt64(1286074115, -176946994), createInt64(154981282, 1951339013))
        modelService.register(createInt64(490108405, -1605879749), createInt64(1841708554, 1107932617))
        modelService.register(createInt64(490108405, -1605879749), createInt64(937986364, -303760789))
        modelService.register(createInt64(1667805908, -902263720), createInt64(2130096710, 1381807086))
        modelService.register(createInt64(528941690, 1765829096), createInt64(1484172224, 917467553))
        // The longest run in the list, ten calls under one first value. Three of its second values
        // begin with 815803475 but are not next to each other. Pairs within a run are thus not
        // grouped by their second value either.
        modelService.register(createInt64(500772743, -1275562344), createInt64(1132148565, -1228176022))
        modelService.register(createInt64(500772743, -1275562344), createInt64(1500025148, -1072265992))
        modelService.register(createInt64(500772743, -1275562344), createInt64(815803475, 677498549))
        modelService.register(createInt64(500772743, -1275562344), createInt64(815803475, 677432898))
        modelService.register(createInt64(500772743, -1275562344), createInt64(1121481378, 274069336))
        modelService.register(createInt64(500772743, -1275562344), createInt64(1056545941, 1597681057))
        modelService.register(createInt64(500772743, -1275562344), createInt64(815803475, 677337849))
        modelService.register(createInt64(500772743, -1275562344), createInt64(1453923431, -1281454868))
        modelService.register(createInt64(500772743, -1275562344), createInt64(1235006804, 1616331544))
        modelService.register(createInt64(500772743, -1275562344), createInt64(696094159, -894234735))
        // The last pairing call; its first value is used only here. No register result is kept, so
        // the two phases share nothing but their order of execution. The codec registrations below
        // run only if every pairing above has returned.
        modelService.register(createInt64(1044732133, 1674200214), createInt64(2076898112, -371208995))

        // Each codec is created once and held in a local so that both of its registrations get the
        // same object. The false key maps to the codec directly, and the true key maps to a
        // decorator built around it, so any state inside the codec is reached through both keys.
        val battlefieldCCCodec: ICodec = CodecBattlefieldCC()
        // ICodec has no type argument, so nothing checks that the codec class matches the class in
        // the info key: keep the two the same, because registerCodec is given them separately.
        protocol.registerCodec(TypeCodecInfo(BattlefieldCC::class, false), battlefieldCCCodec)
        // The decorator wraps the very object registered in the line above, not a second
        // CodecBattlefieldCC. The boolean passed to TypeCodecInfo is the only thing that tells
        // this key from the one above.
        protocol.registerCodec(TypeCodecInfo(BattlefieldCC::class, true), OptionalCodecDecorator(battlefieldCCCodec))
        // From here on, every block repeats the same three statements for one class: build the
        // codec, register it under the class with false, then register a decorator around that
        // same object under the class with true. Each local is used only inside its own block, so
        // blocks share no values and one can be added or removed without touching its neighbours.
        val billboardCCCodec: ICodec = CodecBillboardCC()
        protocol.registerCodec(TypeCodecInfo(BillboardCC::class, false), billboardCCCodec)
        // If both calls of a block were left with false, the same key would be registered twice
        // and no key with true would be registered for this class. The flag has to differ between
        // the two calls.
        protocol.registerCodec(TypeCodecInfo(BillboardCC::class, true), OptionalCodecDecorator(billboardCCCodec))
        val billboardImageCCCodec: ICodec = CodecBillboardImageCC()
        protocol.registerCodec(TypeCodecInfo(BillboardImageCC::class, false), billboardImageCCCodec)
        protocol.registerCodec(TypeCodecInfo(BillboardImageCC::class, true), OptionalCodecDecorator(billboardImageCCCodec))
        val fpsStatisticTypeCodec: ICodec = CodecFpsStatisticType()
        // FpsStatisticType is the first class keyed with EnumCodecInfo instead of TypeCodecInfo.
        // Within this method the only difference is the info class built for the key. The codec is
        // still created once, typed as ICodec, and wrapped the same way for the true key.
        protocol.registerCodec(EnumCodecInfo(FpsStatisticType::class, false), fpsStatisticTypeCodec)
        protocol.registerCodec(EnumCodecInfo(FpsStatisticType::class, true), OptionalCodecDecorator(fpsStatisticTypeCodec))
        val meteorDescriptorCodec: ICodec = CodecMeteorDescriptor()
        // MeteorDescriptor gets its own codec and its own pair of keys, separate from
        // MeteorStormCC in the next block. Each class named here is registered under its own key,
        // whatever its place in the model.
        protocol.registerCodec(TypeCodecInfo(MeteorDescriptor::class, false), meteorDescriptorCodec)
        protocol.registerCodec(TypeCodecInfo(MeteorDescriptor::class, true), OptionalCodecDecorator(meteorDescriptorCodec))
        val meteorStormCCCodec: ICodec = CodecMeteorStormCC()
        protocol.registerCodec(TypeCodecInfo(MeteorStormCC::class, false), meteorStormCCCodec)
        protocol.registerCodec(TypeCodecInfo(MeteorStormCC::class, true), OptionalCodecDecorator(meteorStormCCCodec))
        // BattleMine and BattleMineCC in the next block are separate classes with separate codec
        // objects and separate keys. In this code their shared name prefix links nothing.
        val battleMineCodec: ICodec = CodecBattleMine()
        protocol.registerCodec(TypeCodecInfo(BattleMine::class, false), battleMineCodec)
        protocol.registerCodec(TypeCodecInfo(BattleMine::class, true), OptionalCodecDecorator(battleMineCodec))
        val battleMineCCCodec: ICodec = CodecBattleMineCC()
        protocol.registerCodec(TypeCodecInfo(BattleMineCC::class, false), battleMineCCCodec)
        protocol.registerCodec(TypeCodecInfo(BattleMineCC::class, true), OptionalCodecDecorator(battleMineCCCodec))
        // BattlefieldSounds and HitTraceData are keyed with TypeCodecInfo like the classes before
        // them. The codec class used must match the class in the key, since nothing here checks
        // it.
        val battlefieldSoundsCodec: ICodec = CodecBattlefieldSounds()
        protocol.registerCodec(TypeCodecInfo(BattlefieldSounds::class, false), battlefieldSoundsCodec)
        protocol.registerCodec(TypeCodecInfo(BattlefieldSounds::class, true), OptionalCodecDecorator(battlefieldSoundsCodec))
        val hitTraceDataCodec: ICodec = CodecHitTraceData()
        protocol.registerCodec(TypeCodecInfo(HitTraceData::class, false), hitTraceDataCodec)
        protocol.registerCodec(TypeCodecInfo(HitTraceData::class, true), OptionalCodecDecorator(hitTraceDataCodec))
        val clientPointDataCodec: ICodec = CodecClientPointData()
        protocol.registerCodec(TypeCodecInfo(ClientPointData::class, false), clientPointDataCodec)
        protocol.registerCodec(TypeCodecInfo(ClientPointData::class, true), OptionalCodecDecorator(clientPointDataCodec))
        val controlPointStateCodec: ICodec = CodecControlPointState()
        // ControlPointState is keyed with EnumCodecInfo, while ControlPointsCC just below, from
        // the same package, uses TypeCodecInfo. The info kind is chosen class by class in this
        // method and cannot be inferred from the package.
        protocol.registerCodec(EnumCodecInfo(ControlPointState::class, false), controlPointStateCodec)
        protocol.registerCodec(EnumCodecInfo(ControlPointState::class, true), OptionalCodecDecorator(controlPointStateCodec))
        val controlPointsCCCodec: ICodec = CodecControlPointsCC()
        protocol.registerCodec(TypeCodecInfo(ControlPointsCC::class, false), controlPointsCCCodec)
        protocol.registerCodec(TypeCodecInfo(ControlPointsCC::class, true), OptionalCodecDecorator(controlPointsCCCodec))
        // DominationResources and DominationSounds each get their own codec and keys, following
        // the same three-statement pattern as the blocks above.
        val dominationResourcesCodec: ICodec = CodecDominationResources()
        protocol.registerCodec(TypeCodecInfo(DominationResources::class, false), dominationResourcesCodec)
        protocol.registerCodec(TypeCodecInfo(DominationResources::class, true), OptionalCodecDecorator(dominationResourcesCodec))
        val dominationSoundsCodec: ICodec = CodecDominationSounds()
        protocol.registerCodec(TypeCodecInfo(DominationSounds::class, false), dominationSoundsCodec)
        protocol.registerCodec(TypeCodecInfo(DominationSounds::class, true), OptionalCodecDecorator(dominationSoundsCodec))
        val matchmakingGroupInfoCCCodec: ICodec = CodecMatchmakingGroupInfoCC()
        protocol.registerCodec(TypeCodecInfo(MatchmakingGroupInfoCC::class, false), matchmakingGroupInfoCCCodec)
        protocol.registerCodec(TypeCodecInfo(MatchmakingGroupInfoCC::class, true), OptionalCodecDecorator(matchmakingGroupInfoCCCodec))
        val inventoryCCCodec: ICodec = CodecInventoryCC()
        protocol.registerCodec(TypeCodecInfo(InventoryCC::class, false), inventoryCCCodec)
        protocol.registerCodec(TypeCodecInfo(InventoryCC::class, true), OptionalCodecDecorator(inventoryCCCodec))
        val juggernautCCCodec: ICodec = CodecJuggernautCC()
        protocol.registerCodec(TypeCodecInfo(JuggernautCC::class, false), juggernautCCCodec)
        protocol.registerCodec(TypeCodecInfo(JuggernautCC::class, true), OptionalCodecDecorator(juggernautCCCodec))
        val killStreakCCCodec: ICodec = CodecKillStreakCC()
        protocol.registerCodec(TypeCodecInfo(KillStreakCC::class, false), killStreakCCCodec)
        protocol.registerCodec(TypeCodecInfo(KillStreakCC::class, true), OptionalCodecDecorator(killStreakCCCodec))
        // KillStreakItem is registered apart from KillStreakCC above it, with its own codec and
        // both of its own keys.
        val killStreakItemCodec: ICodec = CodecKillStreakItem()
        protocol.registerCodec(TypeCodecInfo(KillStreakItem::class, false), killStreakItemCodec)
        protocol.registerCodec(TypeCodecInfo(KillStreakItem::class, true), OptionalCodecDecorator(killStreakItemCodec))
        val clientTeamPointCodec: ICodec = CodecClientTeamPoint()
        protocol.registerCodec(TypeCodecInfo(ClientTeamPoint::class, false), clientTeamPointCodec)
        protocol.registerCodec(TypeCodecInfo(ClientTeamPoint::class, true), OptionalCodecDecorator(clientTeamPointCodec))
        val pointBasedBattleCCCodec: ICodec = CodecPointBasedBattleCC()
        protocol.registerCodec(TypeCodecInfo(PointBasedBattleCC::class, false), pointBasedBattleCCCodec)
        protocol.registerCodec(TypeCodecInfo(PointBasedBattleCC::class, true), OptionalCodecDecorator(pointBasedBattleCCCodec))
        // The assault, flag-capture and rugby blocks each register their CC class and their
        // SoundFX class as two separate classes, each with its own codec object and its own two
        // keys.
        val assaultCCCodec: ICodec = CodecAssaultCC()
        protocol.registerCodec(TypeCodecInfo(AssaultCC::class, false), assaultCCCodec)
        protocol.registerCodec(TypeCodecInfo(AssaultCC::class, true), OptionalCodecDecorator(assaultCCCodec))
        val assaultSoundFXCodec: ICodec = CodecAssaultSoundFX()
        protocol.registerCodec(TypeCodecInfo(AssaultSoundFX::class, false), assaultSoundFXCodec)
        protocol.registerCodec(TypeCodecInfo(AssaultSoundFX::class, true), OptionalCodecDecorator(assaultSoundFXCodec))
        val captureTheFlagCCCodec: ICodec = CodecCaptureTheFlagCC()
        protocol.registerCodec(TypeCodecInfo(CaptureTheFlagCC::class, false), captureTheFlagCCCodec)
        protocol.registerCodec(TypeCodecInfo(CaptureTheFlagCC::class, true), OptionalCodecDecorator(captureTheFlagCCCodec))
        val captureTheFlagSoundFXCodec: ICodec = CodecCaptureTheFlagSoundFX()
        protocol.registerCodec(TypeCodecInfo(CaptureTheFlagSoundFX::class, false), captureTheFlagSoundFXCodec)
        protocol.registerCodec(TypeCodecInfo(CaptureTheFlagSoundFX::class, true), OptionalCodecDecorator(captureTheFlagSoundFXCodec))
        val clientFlagCodec: ICodec = CodecClientFlag()
        protocol.registerCodec(TypeCodecInfo(ClientFlag::class, false), clientFlagCodec)
        protocol.registerCodec(TypeCodecInfo(ClientFlag::class, true), OptionalCodecDecorator(clientFlagCodec))
        val clientFlagFlyingDataCodec: ICodec = CodecClientFlagFlyingData()
        protocol.registerCodec(TypeCodecInfo(ClientFlagFlyingData::class, false), clientFlagFlyingDataCodec)
        protocol.registerCodec(TypeCodecInfo(ClientFlagFlyingData::class, true), OptionalCodecDecorator(clientFlagFlyingDataCodec))
        val flagFlyPointCodec: ICodec = CodecFlagFlyPoint()
        protocol.registerCodec(TypeCodecInfo(FlagFlyPoint::class, false), flagFlyPointCodec)
        protocol.registerCodec(TypeCodecInfo(FlagFlyPoint::class, true), OptionalCodecDecorator(flagFlyPointCodec))
        val flagStateCodec: ICodec = CodecFlagState()
        // FlagState and FlyingMode in the next block are consecutive EnumCodecInfo classes, while
        // ClientFlag, ClientFlagFlyingData and FlagFlyPoint before them use TypeCodecInfo.
        // Changing a class to or from the enum kind means editing both of its calls, because the
        // false and true keys are built separately.
        protocol.registerCodec(EnumCodecInfo(FlagState::class, false), flagStateCodec)
        protocol.registerCodec(EnumCodecInfo(FlagState::class, true), OptionalCodecDecorator(flagStateCodec))
        val flyingModeCodec: ICodec = CodecFlyingMode()
        protocol.registerCodec(EnumCodecInfo(FlyingMode::class, false), flyingModeCodec)
        protocol.registerCodec(EnumCodecInfo(FlyingMode::class, true), OptionalCodecDecorator(flyingModeCodec))
        val rugbyCCCodec: ICodec = CodecRugbyCC()
        protocol.registerCodec(TypeCodecInfo(RugbyCC::class, false), rugbyCCCodec)
        protocol.registerCodec(TypeCodecInfo(RugbyCC::class, true), OptionalCodecDecorator(rugbyCCCodec))
        val rugbySoundFXCodec: ICodec = CodecRugbySoundFX()
        protocol.registerCodec(TypeCodecInfo(RugbySoundFX::class, false), rugbySoundFXCodec)
        protocol.registerCodec(TypeCodecInfo(RugbySoundFX::class, true), OptionalCodecDecorator(rugbySoundFXCodec))
        // BallExplosionCC comes from its own package under rugby and gets its own codec and keys.
        // No block here reuses a codec object made for another class.
        val ballExplosionCCCodec: ICodec = CodecBallExplosionCC()
        protocol.registerCodec(TypeCodecInfo(BallExplosionCC::class, false), ballExplosionCCCodec)
        protocol.registerCodec(TypeCodecInfo(BallExplosionCC::class, true), OptionalCodecDecorator(ballExplosionCCCodec))
        // The bonus group starts here. BonusSpawnData, BattlefieldBonusesCC and the three
        // bonus-region classes are all keyed with TypeCodecInfo.
        val bonusSpawnDataCodec: ICodec = CodecBonusSpawnData()
        protocol.registerCodec(TypeCodecInfo(BonusSpawnData::class, false), bonusSpawnDataCodec)
        protocol.registerCodec(TypeCodecInfo(BonusSpawnData::class, true), OptionalCodecDecorator(bonusSpawnDataCodec))
        val battlefieldBonusesCCCodec: ICodec = CodecBattlefieldBonusesCC()
        protocol.registerCodec(TypeCodecInfo(BattlefieldBonusesCC::class, false), battlefieldBonusesCCCodec)
        protocol.registerCodec(TypeCodecInfo(BattlefieldBonusesCC::class, true), OptionalCodecDecorator(battlefieldBonusesCCCodec))
        val bonusRegionDataCodec: ICodec = CodecBonusRegionData()
        protocol.registerCodec(TypeCodecInfo(BonusRegionData::class, false), bonusRegionDataCodec)
        protocol.registerCodec(TypeCodecInfo(BonusRegionData::class, true), OptionalCodecDecorator(bonusRegionDataCodec))
        val bonusRegionResourceCodec: ICodec = CodecBonusRegionResource()
        protocol.registerCodec(TypeCodecInfo(BonusRegionResource::class, false), bonusRegionResourceCodec)
        protocol.registerCodec(TypeCodecInfo(BonusRegionResource::class, true), OptionalCodecDecorator(bonusRegionResourceCodec))
        val bonusRegionsCCCodec: ICodec = CodecBonusRegionsCC()
        protocol.registerCodec(TypeCodecInfo(BonusRegionsCC::class, false), bonusRegionsCCCodec)
        protocol.registerCodec(TypeCodecInfo(BonusRegionsCC::class, true), OptionalCodecDecorator(bonusRegionsCCCodec))
        val goldBonusCCCodec: ICodec = CodecGoldBonusCC()
        protocol.registerCodec(TypeCodecInfo(GoldBonusCC::class, false), goldBonusCCCodec)
        protocol.registerCodec(TypeCodecInfo(GoldBonusCC::class, true), OptionalCodecDecorator(goldBonusCCCodec))
        val bonusesTypeCodec: ICodec = CodecBonusesType()
        // BonusesType is the only class in the bonus group keyed with EnumCodecInfo. Every other
        // bonus class around it uses TypeCodecInfo.
        protocol.registerCodec(EnumCodecInfo(BonusesType::class, false), bonusesTypeCodec)
        protocol.registerCodec(EnumCodecInfo(BonusesType::class, true), OptionalCodecDecorator(bonusesTypeCodec))
        // BattleGoldBonusCC and GoldBonusCC above it are two different classes with two different
        // codecs. Each is registered under its own key, so neither one's codec handles the other.
        val battleGoldBonusCCCodec: ICodec = CodecBattleGoldBonusCC()
        protocol.registerCodec(TypeCodecInfo(BattleGoldBonusCC::class, false), battleGoldBonusCCCodec)
        protocol.registerCodec(TypeCodecInfo(BattleGoldBonusCC::class, true), OptionalCodecDecorator(battleGoldBonusCCCodec))
        val bonusCommonCCCodec: ICodec = CodecBonusCommonCC()
        protocol.registerCodec(TypeCodecInfo(BonusCommonCC::class, false), bonusCommonCCCodec)
        protocol.registerCodec(TypeCodecInfo(BonusCommonCC::class, true), OptionalCodecDecorator(bonusCommonCCCodec))
        val notificationBonusCCCodec: ICodec = CodecNotificationBonusCC()
        protocol.registerCodec(TypeCodecInfo(NotificationBonusCC::class, false), notificationBonusCCCodec)
        protocol.registerCodec(TypeCodecInfo(NotificationBonusCC::class, true), OptionalCodecDecorator(notificationBonusCCCodec))
        val bonusLightCCCodec: ICodec = CodecBonusLightCC()
        protocol.registerCodec(TypeCodecInfo(BonusLightCC::class, false), bonusLightCCCodec)
        protocol.registerCodec(TypeCodecInfo(BonusLightCC::class, true), OptionalCodecDecorator(bonusLightCCCodec))
        // ColorAdjustCC and ColorAdjustParams, in the next block, are registered as two classes
        // with two codec objects. The same split between a CC class and its parameter class recurs
        // for the map, team-light and color-transform groups below.
        val colorAdjustCCCodec: ICodec = CodecColorAdjustCC()
        protocol.registerCodec(TypeCodecInfo(ColorAdjustCC::class, false), colorAdjustCCCodec)
        protocol.registerCodec(TypeCodecInfo(ColorAdjustCC::class, true), OptionalCodecDecorator(colorAdjustCCCodec))
        val colorAdjustParamsCodec: ICodec = CodecColorAdjustParams()
        protocol.registerCodec(TypeCodecInfo(ColorAdjustParams::class, false), colorAdjustParamsCodec)
        protocol.registerCodec(TypeCodecInfo(ColorAdjustParams::class, true), OptionalCodecDecorator(colorAdjustParamsCodec))
        val droneIndicatorCCCodec: ICodec = CodecDroneIndicatorCC()
        protocol.registerCodec(TypeCodecInfo(DroneIndicatorCC::class, false), droneIndicatorCCCodec)
        protocol.registerCodec(TypeCodecInfo(DroneIndicatorCC::class, true), OptionalCodecDecorator(droneIndicatorCCCodec))
        val droneSFXCCCodec: ICodec = CodecDroneSFXCC()
        protocol.registerCodec(TypeCodecInfo(DroneSFXCC::class, false), droneSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(DroneSFXCC::class, true), OptionalCodecDecorator(droneSFXCCCodec))
        val droneExplosionCCCodec: ICodec = CodecDroneExplosionCC()
        protocol.registerCodec(TypeCodecInfo(DroneExplosionCC::class, false), droneExplosionCCCodec)
        protocol.registerCodec(TypeCodecInfo(DroneExplosionCC::class, true), OptionalCodecDecorator(droneExplosionCCCodec))
        val activeAfterDeathCCCodec: ICodec = CodecActiveAfterDeathCC()
        protocol.registerCodec(TypeCodecInfo(ActiveAfterDeathCC::class, false), activeAfterDeathCCCodec)
        protocol.registerCodec(TypeCodecInfo(ActiveAfterDeathCC::class, true), OptionalCodecDecorator(activeAfterDeathCCCodec))
        val effectDescriptionCCCodec: ICodec = CodecEffectDescriptionCC()
        protocol.registerCodec(TypeCodecInfo(EffectDescriptionCC::class, false), effectDescriptionCCCodec)
        protocol.registerCodec(TypeCodecInfo(EffectDescriptionCC::class, true), OptionalCodecDecorator(effectDescriptionCCCodec))
        val durationCCCodec: ICodec = CodecDurationCC()
        protocol.registerCodec(TypeCodecInfo(DurationCC::class, false), durationCCCodec)
        protocol.registerCodec(TypeCodecInfo(DurationCC::class, true), OptionalCodecDecorator(durationCCCodec))
        val effectLevelCCCodec: ICodec = CodecEffectLevelCC()
        protocol.registerCodec(TypeCodecInfo(EffectLevelCC::class, false), effectLevelCCCodec)
        protocol.registerCodec(TypeCodecInfo(EffectLevelCC::class, true), OptionalCodecDecorator(effectLevelCCCodec))
        // DependedCooldownItem is used as the name stands. Its codec is registered like the others
        // under a false key and a decorated true key.
        val dependedCooldownItemCodec: ICodec = CodecDependedCooldownItem()
        protocol.registerCodec(TypeCodecInfo(DependedCooldownItem::class, false), dependedCooldownItemCodec)
        protocol.registerCodec(TypeCodecInfo(DependedCooldownItem::class, true), OptionalCodecDecorator(dependedCooldownItemCodec))
        val inventoryItemCCCodec: ICodec = CodecInventoryItemCC()
        protocol.registerCodec(TypeCodecInfo(InventoryItemCC::class, false), inventoryItemCCCodec)
        protocol.registerCodec(TypeCodecInfo(InventoryItemCC::class, true), OptionalCodecDecorator(inventoryItemCCCodec))
        val inventorySfxCCCodec: ICodec = CodecInventorySfxCC()
        protocol.registerCodec(TypeCodecInfo(InventorySfxCC::class, false), inventorySfxCCCodec)
        protocol.registerCodec(TypeCodecInfo(InventorySfxCC::class, true), OptionalCodecDecorator(inventorySfxCCCodec))
        // The map group registers BattleMapCC and then DustParams, DynamicShadowParams, FogParams
        // and SkyboxSides, each with its own codec and TypeCodecInfo keys.
        val battleMapCCCodec: ICodec = CodecBattleMapCC()
        protocol.registerCodec(TypeCodecInfo(BattleMapCC::class, false), battleMapCCCodec)
        protocol.registerCodec(TypeCodecInfo(BattleMapCC::class, true), OptionalCodecDecorator(battleMapCCCodec))
        val dustParamsCodec: ICodec = CodecDustParams()
        protocol.registerCodec(TypeCodecInfo(DustParams::class, false), dustParamsCodec)
        protocol.registerCodec(TypeCodecInfo(DustParams::class, true), OptionalCodecDecorator(dustParamsCodec))
        val dynamicShadowParamsCodec: ICodec = CodecDynamicShadowParams()
        protocol.registerCodec(TypeCodecInfo(DynamicShadowParams::class, false), dynamicShadowParamsCodec)
        protocol.registerCodec(TypeCodecInfo(DynamicShadowParams::class, true), OptionalCodecDecorator(dynamicShadowParamsCodec))
        val fogParamsCodec: ICodec = CodecFogParams()
        protocol.registerCodec(TypeCodecInfo(FogParams::class, false), fogParamsCodec)
        protocol.registerCodec(TypeCodecInfo(FogParams::class, true), OptionalCodecDecorator(fogParamsCodec))
        val skyboxSidesCodec: ICodec = CodecSkyboxSides()
        protocol.registerCodec(TypeCodecInfo(SkyboxSides::class, false), skyboxSidesCodec)
        protocol.registerCodec(TypeCodecInfo(SkyboxSides::class, true), OptionalCodecDecorator(skyboxSidesCodec))
        val mapBonusLightCCCodec: ICodec = CodecMapBonusLightCC()
        protocol.registerCodec(TypeCodecInfo(MapBonusLightCC::class, false), mapBonusLightCCCodec)
        protocol.registerCodec(TypeCodecInfo(MapBonusLightCC::class, true), OptionalCodecDecorator(mapBonusLightCCCodec))
        val targetingModeCodec: ICodec = CodecTargetingMode()
        // TargetingMode is keyed with EnumCodecInfo, the only enum among the statistics and
        // tank-part classes until IsisState further down.
        protocol.registerCodec(EnumCodecInfo(TargetingMode::class, false), targetingModeCodec)
        protocol.registerCodec(EnumCodecInfo(TargetingMode::class, true), OptionalCodecDecorator(targetingModeCodec))
        val hullCommonCCCodec: ICodec = CodecHullCommonCC()
        protocol.registerCodec(TypeCodecInfo(HullCommonCC::class, false), hullCommonCCCodec)
        protocol.registerCodec(TypeCodecInfo(HullCommonCC::class, true), OptionalCodecDecorator(hullCommonCCCodec))
        val tankExplosionCCCodec: ICodec = CodecTankExplosionCC()
        protocol.registerCodec(TypeCodecInfo(TankExplosionCC::class, false), tankExplosionCCCodec)
        protocol.registerCodec(TypeCodecInfo(TankExplosionCC::class, true), OptionalCodecDecorator(tankExplosionCCCodec))
        val tankRankUpEffectCCCodec: ICodec = CodecTankRankUpEffectCC()
        protocol.registerCodec(TypeCodecInfo(TankRankUpEffectCC::class, false), tankRankUpEffectCCCodec)
        protocol.registerCodec(TypeCodecInfo(TankRankUpEffectCC::class, true), OptionalCodecDecorator(tankRankUpEffectCCCodec))
        val simpleArmorCCCodec: ICodec = CodecSimpleArmorCC()
        protocol.registerCodec(TypeCodecInfo(SimpleArmorCC::class, false), simpleArmorCCCodec)
        protocol.registerCodec(TypeCodecInfo(SimpleArmorCC::class, true), OptionalCodecDecorator(simpleArmorCCCodec))
        val engineCCCodec: ICodec = CodecEngineCC()
        protocol.registerCodec(TypeCodecInfo(EngineCC::class, false), engineCCCodec)
        protocol.registerCodec(TypeCodecInfo(EngineCC::class, true), OptionalCodecDecorator(engineCCCodec))
        val battleGearScoreCCCodec: ICodec = CodecBattleGearScoreCC()
        protocol.registerCodec(TypeCodecInfo(BattleGearScoreCC::class, false), battleGearScoreCCCodec)
        protocol.registerCodec(TypeCodecInfo(BattleGearScoreCC::class, true), OptionalCodecDecorator(battleGearScoreCCCodec))
        val colorTransformCCCodec: ICodec = CodecColorTransformCC()
        protocol.registerCodec(TypeCodecInfo(ColorTransformCC::class, false), colorTransformCCCodec)
        protocol.registerCodec(TypeCodecInfo(ColorTransformCC::class, true), OptionalCodecDecorator(colorTransformCCCodec))
        // ColorTransformStruct comes from a package nested under that of ColorTransformCC. It is
        // still registered as a class of its own, with its own codec and keys.
        val colorTransformStructCodec: ICodec = CodecColorTransformStruct()
        protocol.registerCodec(TypeCodecInfo(ColorTransformStruct::class, false), colorTransformStructCodec)
        protocol.registerCodec(TypeCodecInfo(ColorTransformStruct::class, true), OptionalCodecDecorator(colorTransformStructCodec))
        val flameThrowingSFXCCCodec: ICodec = CodecFlameThrowingSFXCC()
        protocol.registerCodec(TypeCodecInfo(FlameThrowingSFXCC::class, false), flameThrowingSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(FlameThrowingSFXCC::class, true), OptionalCodecDecorator(flameThrowingSFXCCCodec))
        val freezeSFXCCCodec: ICodec = CodecFreezeSFXCC()
        protocol.registerCodec(TypeCodecInfo(FreezeSFXCC::class, false), freezeSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(FreezeSFXCC::class, true), OptionalCodecDecorator(freezeSFXCCCodec))
        val isisSFXCCCodec: ICodec = CodecIsisSFXCC()
        protocol.registerCodec(TypeCodecInfo(IsisSFXCC::class, false), isisSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(IsisSFXCC::class, true), OptionalCodecDecorator(isisSFXCCCodec))
        // LightEffectItem, LightingEffectEntity and LightingSFXEntity, in this block and the next
        // two, come from one package. Each one is a separate class with its own codec object and
        // its own pair of keys.
        val lightEffectItemCodec: ICodec = CodecLightEffectItem()
        protocol.registerCodec(TypeCodecInfo(LightEffectItem::class, false), lightEffectItemCodec)
        protocol.registerCodec(TypeCodecInfo(LightEffectItem::class, true), OptionalCodecDecorator(lightEffectItemCodec))
        val lightingEffectEntityCodec: ICodec = CodecLightingEffectEntity()
        protocol.registerCodec(TypeCodecInfo(LightingEffectEntity::class, false), lightingEffectEntityCodec)
        protocol.registerCodec(TypeCodecInfo(LightingEffectEntity::class, true), OptionalCodecDecorator(lightingEffectEntityCodec))
        val lightingSFXEntityCodec: ICodec = CodecLightingSFXEntity()
        protocol.registerCodec(TypeCodecInfo(LightingSFXEntity::class, false), lightingSFXEntityCodec)
        protocol.registerCodec(TypeCodecInfo(LightingSFXEntity::class, true), OptionalCodecDecorator(lightingSFXEntityCodec))
        // The shot-effect blocks, for railgun, ricochet, shaft, smoky, thunder and twins, each
        // register one SFXCC class. None of their codec objects is shared with the weapon CC
        // blocks further down.
        val railgunShootSFXCCCodec: ICodec = CodecRailgunShootSFXCC()
        protocol.registerCodec(TypeCodecInfo(RailgunShootSFXCC::class, false), railgunShootSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(RailgunShootSFXCC::class, true), OptionalCodecDecorator(railgunShootSFXCCCodec))
        val ricochetSFXCCCodec: ICodec = CodecRicochetSFXCC()
        protocol.registerCodec(TypeCodecInfo(RicochetSFXCC::class, false), ricochetSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(RicochetSFXCC::class, true), OptionalCodecDecorator(ricochetSFXCCCodec))
        val shaftShootSFXCCCodec: ICodec = CodecShaftShootSFXCC()
        protocol.registerCodec(TypeCodecInfo(ShaftShootSFXCC::class, false), shaftShootSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(ShaftShootSFXCC::class, true), OptionalCodecDecorator(shaftShootSFXCCCodec))
        val smokyShootSFXCCCodec: ICodec = CodecSmokyShootSFXCC()
        protocol.registerCodec(TypeCodecInfo(SmokyShootSFXCC::class, false), smokyShootSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(SmokyShootSFXCC::class, true), OptionalCodecDecorator(smokyShootSFXCCCodec))
        val thunderShootSFXCCCodec: ICodec = CodecThunderShootSFXCC()
        protocol.registerCodec(TypeCodecInfo(ThunderShootSFXCC::class, false), thunderShootSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(ThunderShootSFXCC::class, true), OptionalCodecDecorator(thunderShootSFXCCCodec))
        val twinsShootSFXCCCodec: ICodec = CodecTwinsShootSFXCC()
        protocol.registerCodec(TypeCodecInfo(TwinsShootSFXCC::class, false), twinsShootSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(TwinsShootSFXCC::class, true), OptionalCodecDecorator(twinsShootSFXCCCodec))
        val hullSmokeCCCodec: ICodec = CodecHullSmokeCC()
        protocol.registerCodec(TypeCodecInfo(HullSmokeCC::class, false), hullSmokeCCCodec)
        protocol.registerCodec(TypeCodecInfo(HullSmokeCC::class, true), OptionalCodecDecorator(hullSmokeCCCodec))
        val verticalAnglesCCCodec: ICodec = CodecVerticalAnglesCC()
        protocol.registerCodec(TypeCodecInfo(VerticalAnglesCC::class, false), verticalAnglesCCCodec)
        protocol.registerCodec(TypeCodecInfo(VerticalAnglesCC::class, true), OptionalCodecDecorator(verticalAnglesCCCodec))
        val weaponCommonCCCodec: ICodec = CodecWeaponCommonCC()
        protocol.registerCodec(TypeCodecInfo(WeaponCommonCC::class, false), weaponCommonCCCodec)
        protocol.registerCodec(TypeCodecInfo(WeaponCommonCC::class, true), OptionalCodecDecorator(weaponCommonCCCodec))
        val flameThrowerCCCodec: ICodec = CodecFlameThrowerCC()
        protocol.registerCodec(TypeCodecInfo(FlameThrowerCC::class, false), flameThrowerCCCodec)
        protocol.registerCodec(TypeCodecInfo(FlameThrowerCC::class, true), OptionalCodecDecorator(flameThrowerCCCodec))
        val freezeCCCodec: ICodec = CodecFreezeCC()
        protocol.registerCodec(TypeCodecInfo(FreezeCC::class, false), freezeCCCodec)
        protocol.registerCodec(TypeCodecInfo(FreezeCC::class, true), OptionalCodecDecorator(freezeCCCodec))
        // IsisCC is keyed with TypeCodecInfo, while IsisState in the next block, from the same
        // package, is keyed with EnumCodecInfo.
        val isisCCCodec: ICodec = CodecIsisCC()
        protocol.registerCodec(TypeCodecInfo(IsisCC::class, false), isisCCCodec)
        protocol.registerCodec(TypeCodecInfo(IsisCC::class, true), OptionalCodecDecorator(isisCCCodec))
        val isisStateCodec: ICodec = CodecIsisState()
        // IsisState is one of the eleven EnumCodecInfo classes. Its optional key wraps the enum
        // codec in the same OptionalCodecDecorator used for every other class.
        protocol.registerCodec(EnumCodecInfo(IsisState::class, false), isisStateCodec)
        protocol.registerCodec(EnumCodecInfo(IsisState::class, true), OptionalCodecDecorator(isisStateCodec))
        val laserPointerCCCodec: ICodec = CodecLaserPointerCC()
        protocol.registerCodec(TypeCodecInfo(LaserPointerCC::class, false), laserPointerCCCodec)
        protocol.registerCodec(TypeCodecInfo(LaserPointerCC::class, true), OptionalCodecDecorator(laserPointerCCCodec))
        val railgunCCCodec: ICodec = CodecRailgunCC()
        protocol.registerCodec(TypeCodecInfo(RailgunCC::class, false), railgunCCCodec)
        protocol.registerCodec(TypeCodecInfo(RailgunCC::class, true), OptionalCodecDecorator(railgunCCCodec))
        val ricochetCCCodec: ICodec = CodecRicochetCC()
        protocol.registerCodec(TypeCodecInfo(RicochetCC::class, false), ricochetCCCodec)
        protocol.registerCodec(TypeCodecInfo(RicochetCC::class, true), OptionalCodecDecorator(ricochetCCCodec))
        val shaftCCCodec: ICodec = CodecShaftCC()
        protocol.registerCodec(TypeCodecInfo(ShaftCC::class, false), shaftCCCodec)
        protocol.registerCodec(TypeCodecInfo(ShaftCC::class, true), OptionalCodecDecorator(shaftCCCodec))
        val shotCCCodec: ICodec = CodecShotCC()
        protocol.registerCodec(TypeCodecInfo(ShotCC::class, false), shotCCCodec)
        protocol.registerCodec(TypeCodecInfo(ShotCC::class, true), OptionalCodecDecorator(shotCCCodec))
        val splashCCCodec: ICodec = CodecSplashCC()
        protocol.registerCodec(TypeCodecInfo(SplashCC::class, false), splashCCCodec)
        protocol.registerCodec(TypeCodecInfo(SplashCC::class, true), OptionalCodecDecorator(splashCCCodec))
        val streamWeaponCCCodec: ICodec = CodecStreamWeaponCC()
        protocol.registerCodec(TypeCodecInfo(StreamWeaponCC::class, false), streamWeaponCCCodec)
        protocol.registerCodec(TypeCodecInfo(StreamWeaponCC::class, true), OptionalCodecDecorator(streamWeaponCCCodec))
        // TerminatorCC and TerminatorSFXCC, in the next block, get two codecs and four keys in
        // all, the SFX class coming from a package nested under the weapon's.
        val terminatorCCCodec: ICodec = CodecTerminatorCC()
        protocol.registerCodec(TypeCodecInfo(TerminatorCC::class, false), terminatorCCCodec)
        protocol.registerCodec(TypeCodecInfo(TerminatorCC::class, true), OptionalCodecDecorator(terminatorCCCodec))
        val terminatorSFXCCCodec: ICodec = CodecTerminatorSFXCC()
        protocol.registerCodec(TypeCodecInfo(TerminatorSFXCC::class, false), terminatorSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(TerminatorSFXCC::class, true), OptionalCodecDecorator(terminatorSFXCCCodec))
        val twinsCCCodec: ICodec = CodecTwinsCC()
        protocol.registerCodec(TypeCodecInfo(TwinsCC::class, false), twinsCCCodec)
        protocol.registerCodec(TypeCodecInfo(TwinsCC::class, true), OptionalCodecDecorator(twinsCCCodec))
        val weaponWeakeningCCCodec: ICodec = CodecWeaponWeakeningCC()
        protocol.registerCodec(TypeCodecInfo(WeaponWeakeningCC::class, false), weaponWeakeningCCCodec)
        protocol.registerCodec(TypeCodecInfo(WeaponWeakeningCC::class, true), OptionalCodecDecorator(weaponWeakeningCCCodec))
        val artilleryCCCodec: ICodec = CodecArtilleryCC()
        protocol.registerCodec(TypeCodecInfo(ArtilleryCC::class, false), artilleryCCCodec)
        protocol.registerCodec(TypeCodecInfo(ArtilleryCC::class, true), OptionalCodecDecorator(artilleryCCCodec))
        val artillerySfxCCCodec: ICodec = CodecArtillerySfxCC()
        protocol.registerCodec(TypeCodecInfo(ArtillerySfxCC::class, false), artillerySfxCCCodec)
        protocol.registerCodec(TypeCodecInfo(ArtillerySfxCC::class, true), OptionalCodecDecorator(artillerySfxCCCodec))
        // TargetPosition, TargetHit, ShellHit and ShellState are registered one after another with
        // TypeCodecInfo.
        val targetPositionCodec: ICodec = CodecTargetPosition()
        protocol.registerCodec(TypeCodecInfo(TargetPosition::class, false), targetPositionCodec)
        protocol.registerCodec(TypeCodecInfo(TargetPosition::class, true), OptionalCodecDecorator(targetPositionCodec))
        val targetHitCodec: ICodec = CodecTargetHit()
        protocol.registerCodec(TypeCodecInfo(TargetHit::class, false), targetHitCodec)
        protocol.registerCodec(TypeCodecInfo(TargetHit::class, true), OptionalCodecDecorator(targetHitCodec))
        val shellHitCodec: ICodec = CodecShellHit()
        protocol.registerCodec(TypeCodecInfo(ShellHit::class, false), shellHitCodec)
        protocol.registerCodec(TypeCodecInfo(ShellHit::class, true), OptionalCodecDecorator(shellHitCodec))
        val shellStateCodec: ICodec = CodecShellState()
        // ShellState is keyed with TypeCodecInfo, unlike several enum-kind classes elsewhere in
        // this method. Which info kind a class gets is set by the code in its block, not by how
        // its name ends.
        protocol.registerCodec(TypeCodecInfo(ShellState::class, false), shellStateCodec)
        protocol.registerCodec(TypeCodecInfo(ShellState::class, true), OptionalCodecDecorator(shellStateCodec))
        val machineGunCCCodec: ICodec = CodecMachineGunCC()
        protocol.registerCodec(TypeCodecInfo(MachineGunCC::class, false), machineGunCCCodec)
        protocol.registerCodec(TypeCodecInfo(MachineGunCC::class, true), OptionalCodecDecorator(machineGunCCCodec))
        val machineGunSFXCCCodec: ICodec = CodecMachineGunSFXCC()
        protocol.registerCodec(TypeCodecInfo(MachineGunSFXCC::class, false), machineGunSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(MachineGunSFXCC::class, true), OptionalCodecDecorator(machineGunSFXCCCodec))
        val rocketLauncherCCCodec: ICodec = CodecRocketLauncherCC()
        protocol.registerCodec(TypeCodecInfo(RocketLauncherCC::class, false), rocketLauncherCCCodec)
        protocol.registerCodec(TypeCodecInfo(RocketLauncherCC::class, true), OptionalCodecDecorator(rocketLauncherCCCodec))
        val rocketLauncherSfxCCCodec: ICodec = CodecRocketLauncherSfxCC()
        protocol.registerCodec(TypeCodecInfo(RocketLauncherSfxCC::class, false), rocketLauncherSfxCCCodec)
        protocol.registerCodec(TypeCodecInfo(RocketLauncherSfxCC::class, true), OptionalCodecDecorator(rocketLauncherSfxCCCodec))
        // The shotgun blocks register ShotGunAimingCC, ShotgunSFXCC and ShotgunShotCC as three
        // classes. Their names are spelled differently and must be used exactly as imported.
        val shotGunAimingCCCodec: ICodec = CodecShotGunAimingCC()
        protocol.registerCodec(TypeCodecInfo(ShotGunAimingCC::class, false), shotGunAimingCCCodec)
        protocol.registerCodec(TypeCodecInfo(ShotGunAimingCC::class, true), OptionalCodecDecorator(shotGunAimingCCCodec))
        val shotgunSFXCCCodec: ICodec = CodecShotgunSFXCC()
        protocol.registerCodec(TypeCodecInfo(ShotgunSFXCC::class, false), shotgunSFXCCCodec)
        protocol.registerCodec(TypeCodecInfo(ShotgunSFXCC::class, true), OptionalCodecDecorator(shotgunSFXCCCodec))
        val shotgunShotCCCodec: ICodec = CodecShotgunShotCC()
        protocol.registerCodec(TypeCodecInfo(ShotgunShotCC::class, false), shotgunShotCCCodec)
        protocol.registerCodec(TypeCodecInfo(ShotgunShotCC::class, true), OptionalCodecDecorator(shotgunShotCCCodec))
        // TeamLightCC, TeamLightColorParams and TeamLightParams each get their own codec object
        // and their own two keys.
        val teamLightCCCodec: ICodec = CodecTeamLightCC()
        protocol.registerCodec(TypeCodecInfo(TeamLightCC::class, false), teamLightCCCodec)
        protocol.registerCodec(TypeCodecInfo(TeamLightCC::class, true), OptionalCodecDecorator(teamLightCCCodec))
        val teamLightColorParamsCodec: ICodec = CodecTeamLightColorParams()
        protocol.registerCodec(TypeCodecInfo(TeamLightColorParams::class, false), teamLightColorParamsCodec)
        protocol.registerCodec(TypeCodecInfo(TeamLightColorParams::class, true), OptionalCodecDecorator(teamLightColorParamsCodec))
        val teamLightParamsCodec: ICodec = CodecTeamLightParams()
        protocol.registerCodec(TypeCodecInfo(TeamLightParams::class, false), teamLightParamsCodec)
        protocol.registerCodec(TypeCodecInfo(TeamLightParams::class, true), OptionalCodecDecorator(teamLightParamsCodec))
        // UltimateCC is registered first, then one CC class per ultimate effect. Each effect class
        // gets its own codec object, and none of them reuses the UltimateCC codec.
        val ultimateCCCodec: ICodec = CodecUltimateCC()
        protocol.registerCodec(TypeCodecInfo(UltimateCC::class, false), ultimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(UltimateCC::class, true), OptionalCodecDecorator(ultimateCCCodec))
        val dictatorUltimateCCCodec: ICodec = CodecDictatorUltimateCC()
        protocol.registerCodec(TypeCodecInfo(DictatorUltimateCC::class, false), dictatorUltimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(DictatorUltimateCC::class, true), OptionalCodecDecorator(dictatorUltimateCCCodec))
        // DictatorUltimateOldStyleCC is a separate class from DictatorUltimateCC above it, with
        // its own codec and keys. Both stay registered side by side.
        val dictatorUltimateOldStyleCCCodec: ICodec = CodecDictatorUltimateOldStyleCC()
        protocol.registerCodec(TypeCodecInfo(DictatorUltimateOldStyleCC::class, false), dictatorUltimateOldStyleCCCodec)
        protocol.registerCodec(TypeCodecInfo(DictatorUltimateOldStyleCC::class, true), OptionalCodecDecorator(dictatorUltimateOldStyleCCCodec))
        val hornetUltimateCCCodec: ICodec = CodecHornetUltimateCC()
        protocol.registerCodec(TypeCodecInfo(HornetUltimateCC::class, false), hornetUltimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(HornetUltimateCC::class, true), OptionalCodecDecorator(hornetUltimateCCCodec))
        val hunterUltimateCCCodec: ICodec = CodecHunterUltimateCC()
        protocol.registerCodec(TypeCodecInfo(HunterUltimateCC::class, false), hunterUltimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(HunterUltimateCC::class, true), OptionalCodecDecorator(hunterUltimateCCCodec))
        val juggernautUltimateCCCodec: ICodec = CodecJuggernautUltimateCC()
        protocol.registerCodec(TypeCodecInfo(JuggernautUltimateCC::class, false), juggernautUltimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(JuggernautUltimateCC::class, true), OptionalCodecDecorator(juggernautUltimateCCCodec))
        val mammothUltimateCCCodec: ICodec = CodecMammothUltimateCC()
        protocol.registerCodec(TypeCodecInfo(MammothUltimateCC::class, false), mammothUltimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(MammothUltimateCC::class, true), OptionalCodecDecorator(mammothUltimateCCCodec))
        val titanUltimateCCCodec: ICodec = CodecTitanUltimateCC()
        protocol.registerCodec(TypeCodecInfo(TitanUltimateCC::class, false), titanUltimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(TitanUltimateCC::class, true), OptionalCodecDecorator(titanUltimateCCCodec))
        val vikingUltimateCCCodec: ICodec = CodecVikingUltimateCC()
        protocol.registerCodec(TypeCodecInfo(VikingUltimateCC::class, false), vikingUltimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(VikingUltimateCC::class, true), OptionalCodecDecorator(vikingUltimateCCCodec))
        val waspUltimateCCCodec: ICodec = CodecWaspUltimateCC()
        protocol.registerCodec(TypeCodecInfo(WaspUltimateCC::class, false), waspUltimateCCCodec)
        protocol.registerCodec(TypeCodecInfo(WaspUltimateCC::class, true), OptionalCodecDecorator(waspUltimateCCCodec))
        val bossRelationRoleCodec: ICodec = CodecBossRelationRole()
        // BossRelationRole is keyed with EnumCodecInfo, and BossStateCC in the next block, from
        // the same package, with TypeCodecInfo.
        protocol.registerCodec(EnumCodecInfo(BossRelationRole::class, false), bossRelationRoleCodec)
        protocol.registerCodec(EnumCodecInfo(BossRelationRole::class, true), OptionalCodecDecorator(bossRelationRoleCodec))
        val bossStateCCCodec: ICodec = CodecBossStateCC()
        protocol.registerCodec(TypeCodecInfo(BossStateCC::class, false), bossStateCCCodec)
        protocol.registerCodec(TypeCodecInfo(BossStateCC::class, true), OptionalCodecDecorator(bossStateCCCodec))
        val tankConfigurationCCCodec: ICodec = CodecTankConfigurationCC()
        protocol.registerCodec(TypeCodecInfo(TankConfigurationCC::class, false), tankConfigurationCCCodec)
        protocol.registerCodec(TypeCodecInfo(TankConfigurationCC::class, true), OptionalCodecDecorator(tankConfigurationCCCodec))
        val damageIndicatorTypeCodec: ICodec = CodecDamageIndicatorType()
        // DamageIndicatorType is keyed with EnumCodecInfo and TargetTankDamage just below with
        // TypeCodecInfo, though both come from the damage-indicator package.
        protocol.registerCodec(EnumCodecInfo(DamageIndicatorType::class, false), damageIndicatorTypeCodec)
        protocol.registerCodec(EnumCodecInfo(DamageIndicatorType::class, true), OptionalCodecDecorator(damageIndicatorTypeCodec))
        val targetTankDamageCodec: ICodec = CodecTargetTankDamage()
        protocol.registerCodec(TypeCodecInfo(TargetTankDamage::class, false), targetTankDamageCodec)
        protocol.registerCodec(TypeCodecInfo(TargetTankDamage::class, true), OptionalCodecDecorator(targetTankDamageCodec))
        val tankDeviceCCCodec: ICodec = CodecTankDeviceCC()
        protocol.registerCodec(TypeCodecInfo(TankDeviceCC::class, false), tankDeviceCCCodec)
        protocol.registerCodec(TypeCodecInfo(TankDeviceCC::class, true), OptionalCodecDecorator(tankDeviceCCCodec))
        // TankResistance and TankResistancesCC in the next block differ by one letter and a
        // suffix, but they are distinct classes with distinct codecs. Mixing up their codec
        // classes would still compile, because every local is typed as ICodec.
        val tankResistanceCodec: ICodec = CodecTankResistance()
        protocol.registerCodec(TypeCodecInfo(TankResistance::class, false), tankResistanceCodec)
        protocol.registerCodec(TypeCodecInfo(TankResistance::class, true), OptionalCodecDecorator(tankResistanceCodec))
        val tankResistancesCCCodec: ICodec = CodecTankResistancesCC()
        protocol.registerCodec(TypeCodecInfo(TankResistancesCC::class, false), tankResistancesCCCodec)
        protocol.registerCodec(TypeCodecInfo(TankResistancesCC::class, true), OptionalCodecDecorator(tankResistancesCCCodec))
        val tankSpawnerCCCodec: ICodec = CodecTankSpawnerCC()
        protocol.registerCodec(TypeCodecInfo(TankSpawnerCC::class, false), tankSpawnerCCCodec)
        protocol.registerCodec(TypeCodecInfo(TankSpawnerCC::class, true), OptionalCodecDecorator(tankSpawnerCCCodec))
        val speedCharacteristicsCCCodec: ICodec = CodecSpeedCharacteristicsCC()
        protocol.registerCodec(TypeCodecInfo(SpeedCharacteristicsCC::class, false), speedCharacteristicsCCCodec)
        protocol.registerCodec(TypeCodecInfo(SpeedCharacteristicsCC::class, true), OptionalCodecDecorator(speedCharacteristicsCCCodec))
        val suicideCCCodec: ICodec = CodecSuicideCC()
        protocol.registerCodec(TypeCodecInfo(SuicideCC::class, false), suicideCCCodec)
        protocol.registerCodec(TypeCodecInfo(SuicideCC::class, true), OptionalCodecDecorator(suicideCCCodec))
        val tankCCCodec: ICodec = CodecTankCC()
        protocol.registerCodec(TypeCodecInfo(TankCC::class, false), tankCCCodec)
        protocol.registerCodec(TypeCodecInfo(TankCC::class, true), OptionalCodecDecorator(tankCCCodec))
        val tankLogicStateCodec: ICodec = CodecTankLogicState()
        // TankLogicState is keyed with EnumCodecInfo, while TankCC above it, from the same
        // package, uses TypeCodecInfo.
        protocol.registerCodec(EnumCodecInfo(TankLogicState::class, false), tankLogicStateCodec)
        protocol.registerCodec(EnumCodecInfo(TankLogicState::class, true), OptionalCodecDecorator(tankLogicStateCodec))
        // MoveCommand and RotateTurretCommand, in the next block, are registered with
        // TypeCodecInfo like the other command-style and data classes.
        val moveCommandCodec: ICodec = CodecMoveCommand()
        protocol.registerCodec(TypeCodecInfo(MoveCommand::class, false), moveCommandCodec)
        protocol.registerCodec(TypeCodecInfo(MoveCommand::class, true), OptionalCodecDecorator(moveCommandCodec))
        val rotateTurretCommandCodec: ICodec = CodecRotateTurretCommand()
        protocol.registerCodec(TypeCodecInfo(RotateTurretCommand::class, false), rotateTurretCommandCodec)
        protocol.registerCodec(TypeCodecInfo(RotateTurretCommand::class, true), OptionalCodecDecorator(rotateTurretCommandCodec))
        val damageTypeCodec: ICodec = CodecDamageType()
        // DamageType is the last EnumCodecInfo class in the method. The type classes from the
        // battlefield types package start here.
        protocol.registerCodec(EnumCodecInfo(DamageType::class, false), damageTypeCodec)
        protocol.registerCodec(EnumCodecInfo(DamageType::class, true), OptionalCodecDecorator(damageTypeCodec))
        val tankStateCodec: ICodec = CodecTankState()
        // TankState is keyed with TypeCodecInfo, unlike TankLogicState above, so the info kind
        // here does not follow the word State in the name.
        protocol.registerCodec(TypeCodecInfo(TankState::class, false), tankStateCodec)
        protocol.registerCodec(TypeCodecInfo(TankState::class, true), OptionalCodecDecorator(tankStateCodec))
        // Vector3d is registered last. Once its optional key is registered the method returns, so
        // all 292 codec keys are in place only after start() returns normally.
        val vector3dCodec: ICodec = CodecVector3d()
        protocol.registerCodec(TypeCodecInfo(Vector3d::class, false), vector3dCodec)
        protocol.registerCodec(TypeCodecInfo(Vector3d::class, true), OptionalCodecDecorator(vector3dCodec))
    }
}
