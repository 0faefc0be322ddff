/*
 * Bootstraps the battle side of the client when its bundle starts. start receives the OSGi
 * container and registers a set of battle services under their interface types. It then binds
 * protocol codecs for two value types and fills the shared model registry with newly constructed
 * battle, tank, weapon, bonus, effect, drone and ultimate models. All of this work goes through
 * the one container reference kept in a field, so start must run before any private helper.
 * Nothing in the class reads back what it registers; after hand-over, the container, the protocol
 * and the registry hold those objects.
 */
package alternativa.init

import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.osgi.OSGi
import alternativa.osgi.bundle.IBundleActivator
import alternativa.protocol.IProtocol
import alternativa.tanks.battle.weapons.types.artillery.models.ArtilleryModel
import alternativa.tanks.battle.weapons.types.artillery.models.rotation.ArtilleryHorizontalRotationModel
import alternativa.tanks.battle.weapons.types.artillery.models.sfx.ArtillerySfxModel
import alternativa.tanks.battle.weapons.types.machinegun.models.MachineGunModel
import alternativa.tanks.battle.weapons.types.machinegun.models.MachineGunSFXModel
import alternativa.tanks.battle.weapons.types.shotgun.models.ShotgunAimingModel
import alternativa.tanks.battle.weapons.types.shotgun.models.ShotgunModel
import alternativa.tanks.battle.weapons.types.shotgun.models.ShotgunSFXModel
import alternativa.tanks.input.Input
import alternativa.tanks.models.battle.assault.AssaultModel
import alternativa.tanks.models.battle.battlefield.BattlefieldModel
import alternativa.tanks.models.battle.battlefield.billboard.BillboardsModel
import alternativa.tanks.models.battle.battlefield.billboard.billboardimage.BillboardImageModel
import alternativa.tanks.models.battle.battlefield.meteors.MeteorStormModel
import alternativa.tanks.models.battle.battlefield.mine.BattleMinesModel
import alternativa.tanks.models.battle.ctf.CTFModel
import alternativa.tanks.models.battle.debug.BattleDebugModel
import alternativa.tanks.models.battle.dm.BattleDMModel
import alternativa.tanks.models.battle.juggernaut.BattleJGRModel
import alternativa.tanks.models.battle.juggernaut.JuggernautModel
import alternativa.tanks.models.battle.pointbased.PointBasedBattleModel
import alternativa.tanks.models.battle.rugby.BallExplosionModel
import alternativa.tanks.models.battle.rugby.RugbyModel
import alternativa.tanks.models.battle.statistics.MemoryStatisticsModel
import alternativa.tanks.models.battle.statistics.targetingmode.TargetingStatisticsModel
import alternativa.tanks.models.battle.tdm.BattleTDMModel
import alternativa.tanks.models.bonus.battlefield.BattlefieldBonusesModel
import alternativa.tanks.models.bonus.bonuslight.BonusLightModel
import alternativa.tanks.models.bonus.common.BonusCommonModel
import alternativa.tanks.models.bonus.gold.BattleGoldBonusesModel
import alternativa.tanks.models.bonus.goldbonus.GoldBonusesModel
import alternativa.tanks.models.bonus.notification.BonusNotificationModel
import alternativa.tanks.models.bonus.randomgold.notification.RandomGoldBonusTakeModel
import alternativa.tanks.models.bonus.region.BonusRegionsModel
import alternativa.tanks.models.coloradjust.ColorAdjustModel
import alternativa.tanks.models.continuebattle.ContinueBattleModel
import alternativa.tanks.models.controlpoints.ControlPointsModel
import alternativa.tanks.models.drone.DroneExplosionModel
import alternativa.tanks.models.drone.DroneIndicatorModel
import alternativa.tanks.models.drone.DroneSFXModel
import alternativa.tanks.models.effects.activeafetrdeath.ActiveAfterDeathModel
import alternativa.tanks.models.effects.description.EffectDescriptionModel
import alternativa.tanks.models.effects.durationTime.DurationModel
import alternativa.tanks.models.effects.effectlevel.EffectLevelModel
import alternativa.tanks.models.latency.LatencyModel
import alternativa.tanks.models.map.BattleMapModel
import alternativa.tanks.models.mapbonuslight.MapBonusLightModel
import alternativa.tanks.models.performance.PerformanceModel
import alternativa.tanks.models.sfx.colortransform.ColorTransformModel
import alternativa.tanks.models.sfx.smoke.HullSmokeModel
import alternativa.tanks.models.tank.TankModel
import alternativa.tanks.models.tank.armor.SimpleArmorModel
import alternativa.tanks.models.tank.bossstate.BossStateModel
import alternativa.tanks.models.tank.codec.MoveCommandCodec
import alternativa.tanks.models.tank.configuration.TankConfigurationModel
import alternativa.tanks.models.tank.damageindicator.DamageIndicatorModel
import alternativa.tanks.models.tank.engine.EngineModel
import alternativa.tanks.models.tank.explosion.TankExplosionModel
import alternativa.tanks.models.tank.gearscore.BattleGearScoreModel
import alternativa.tanks.models.tank.hullcommon.HullCommonModel
import alternativa.tanks.models.tank.premium.DisplayPremiumStatusModel
import alternativa.tanks.models.tank.rankup.TankRankUpEffectModel
import alternativa.tanks.models.tank.spawn.TankSpawnerModel
import alternativa.tanks.models.tank.speedcharacteristics.SpeedCharacteristicsModel
import alternativa.tanks.models.tank.suicude.SuicideModel
import alternativa.tanks.models.tank.temperature.TankTemperatureModel
import alternativa.tanks.models.tank.turnover.TankTurnOverModel
import alternativa.tanks.models.tank.ultimate.UltimateModel
import alternativa.tanks.models.tank.ultimate.dictator.DictatorUltimateModel
import alternativa.tanks.models.tank.ultimate.dictator_old.DictatorUltimateOldStyleModel
import alternativa.tanks.models.tank.ultimate.hornet.HornetUltimateModel
import alternativa.tanks.models.tank.ultimate.hunter.HunterUltimateModel
import alternativa.tanks.models.tank.ultimate.juggernaut.JuggernautUltimateModel
import alternativa.tanks.models.tank.ultimate.mammoth.MammothUltimateModel
import alternativa.tanks.models.tank.ultimate.titan.TitanUltimateModel
import alternativa.tanks.models.tank.ultimate.viking.VikingUltimateModel
import alternativa.tanks.models.tank.ultimate.wasp.WaspUltimateModel
import alternativa.tanks.models.teamlight.TeamLightModel
import alternativa.tanks.models.timechecker.TimeCheckerModel
import alternativa.tanks.models.weapon.angles.verticals.WeaponVerticalAnglesModel
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAimingModel
import alternativa.tanks.models.weapon.common.WeaponCommonModel
import alternativa.tanks.models.weapon.flamethrower.FlamethrowerModel
import alternativa.tanks.models.weapon.flamethrower.FlamethrowerSFXModel
import alternativa.tanks.models.weapon.freeze.FreezeModel
import alternativa.tanks.models.weapon.freeze.FreezeSFXModel
import alternativa.tanks.models.weapon.isis.IsisModel
import alternativa.tanks.models.weapon.isis.IsisSFXModel
import alternativa.tanks.models.weapon.laser.LaserPointerModel
import alternativa.tanks.models.weapon.railgun.RailgunModel
import alternativa.tanks.models.weapon.railgun.RailgunSFXModel
import alternativa.tanks.models.weapon.ricochet.RicochetModel
import alternativa.tanks.models.weapon.ricochet.RicochetSFXModel
import alternativa.tanks.models.weapon.rocketlauncher.RocketLauncherModel
import alternativa.tanks.models.weapon.rocketlauncher.radio.RocketLauncherRadioExplosionModel
import alternativa.tanks.models.weapon.rocketlauncher.sfx.RocketLauncherSfxModel
import alternativa.tanks.models.weapon.rotation.WeaponRotationLimitModel
import alternativa.tanks.models.weapon.shaft.ShaftModel
import alternativa.tanks.models.weapon.shaft.ShaftSFXModel
import alternativa.tanks.models.weapon.shared.shot.DiscreteShotModel
import alternativa.tanks.models.weapon.smoky.SmokyModel
import alternativa.tanks.models.weapon.smoky.sfx.SmokySFXModel
import alternativa.tanks.models.weapon.splash.SplashModel
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponModel
import alternativa.tanks.models.weapon.terminator.TerminatorModel
import alternativa.tanks.models.weapon.terminator.sfx.TerminatorSFXModel
import alternativa.tanks.models.weapon.thunder.ThunderModel
import alternativa.tanks.models.weapon.thunder.ThunderSFXModel
import alternativa.tanks.models.weapon.twins.TwinsModel
import alternativa.tanks.models.weapon.twins.TwinsSFXModel
import alternativa.tanks.models.weapon.weakening.WeaponWeakeningModel
import alternativa.tanks.models.weapons.charging.WeaponChargingCommunicationModel
import alternativa.tanks.models.weapons.discrete.DiscreteWeaponCommunicationModel
import alternativa.tanks.models.weapons.shell.ShellWeaponCommunicationModel
import alternativa.tanks.models.weapons.stream.StreamWeaponCommunicationModel
import alternativa.tanks.services.battlereadiness.BattleReadinessService
import alternativa.tanks.services.battlereadiness.BattleReadinessServiceImpl
import alternativa.tanks.services.colortransform.ColorTransformService
import alternativa.tanks.services.colortransform.impl.HardwareColorTransformService
import alternativa.tanks.services.hud.BattleHudService
import alternativa.tanks.services.lightingeffects.ILightingEffectsService
import alternativa.tanks.services.lightingeffects.LightingEffectsService
import alternativa.tanks.services.performance.PerformanceDataService
import alternativa.tanks.services.performance.PerformanceDataServiceImpl
import alternativa.tanks.services.ping.PingService
import alternativa.tanks.services.ping.PingServiceImpl
import alternativa.tanks.services.spectatorservice.SpectatorService
import alternativa.tanks.services.spectatorservice.SpectatorServiceImpl
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand

/**
 * Implements IBundleActivator through start alone, which takes the OSGi container as its only
 * input. Apart from that container reference the class keeps no state, and it defines no other
 * override.
 */
class BattlefieldModelActivator : IBundleActivator {
    /**
     * Assigned only in start. Because it is lateinit, calling registerModels or either codec
     * helper before start throws UninitializedPropertyAccessException rather than failing later on
     * a null. A second call to start overwrites it with the new container.
     */
    private lateinit var osgi: OSGi

    /**
     * The order of steps matters. The field is set first because all three private helpers read
     * it. Services come next, then codecs, and models come last, so the services and both codecs
     * are already registered when any model constructor runs. ModelRegistry and IProtocol must
     * already be obtainable from the container at this point, because start never registers either
     * of them itself.
     */
    override fun start(osgi: OSGi) {
        // Storing the container in a field, instead of passing it as a parameter, lets the three
        // helpers share one reference without changing their signatures.
        this.osgi = osgi
        // Input is keyed by its own concrete class and passes an explicit null third argument. The
        // calls below use the two-argument form instead.
        osgi.registerService(Input::class, Input(), null)
        // Each service is keyed by the class given first, so a later lookup by that class returns
        // the instance created on this line. Here BattleHudService is both the key and the
        // implementation.
        osgi.registerService(BattleHudService::class, BattleHudService())
        osgi.registerService(BattleReadinessService::class, BattleReadinessServiceImpl())
        // For this service and the following ones, the key is an interface and the value is a
        // separate implementation class. Changing an implementation only means editing the second
        // argument, and lookups by the interface stay valid.
        osgi.registerService(SpectatorService::class, SpectatorServiceImpl())
        osgi.registerService(PingService::class, PingServiceImpl())
        osgi.registerService(PerformanceDataService::class, PerformanceDataServiceImpl())
        osgi.registerService(ILightingEffectsService::class, LightingEffectsService())
        // Any code that asks the container for ColorTransformService receives this hardware-based
        // implementation, because it is the one registered under that key.
        osgi.registerService(ColorTransformService::class, HardwareColorTransformService())
        // Codecs are bound after the services and before the models. By the time registerModels
        // builds anything, Vector3 and MoveCommand both have a codec in the protocol.
        registerVector3Codec()
        registerMoveCommandCodec()
        // Runs last, after every service registration and both codec bindings above have
        // completed.
        registerModels()
    }

    /**
     * Looks up the ModelRegistry once and passes every model to it in the listed order. Each entry
     * constructs a new object at call time, so any constructor side effects happen during bundle
     * start, in list order.
     */
    private fun registerModels() {
        // Inside with, each bare add call resolves to the registry looked up here. The block's
        // result is discarded; with is used only for this scoping.
        with(osgi.getService(ModelRegistry::class)) {
            add(BattlefieldModel())
            add(BillboardImageModel())
            add(BillboardsModel())
            add(BattleMinesModel())
            add(BattleDebugModel())
            add(BattleDMModel())
            add(AssaultModel())
            add(MemoryStatisticsModel())
            add(TargetingStatisticsModel())
            add(BattleTDMModel())
            add(BattlefieldBonusesModel())
            add(BonusLightModel())
            add(BonusCommonModel())
            add(BattleGoldBonusesModel())
            add(GoldBonusesModel())
            add(BonusNotificationModel())
            add(BonusRegionsModel())
            add(ColorAdjustModel())
            add(ContinueBattleModel())
            add(ControlPointsModel())
            add(EffectDescriptionModel())
            add(DurationModel())
            add(LatencyModel())
            add(BattleMapModel())
            add(MapBonusLightModel())
            add(PerformanceModel())
            add(ColorTransformModel())
            add(SimpleArmorModel())
            add(TankConfigurationModel())
            add(DamageIndicatorModel())
            add(EngineModel())
            add(TankExplosionModel())
            add(HullCommonModel())
            add(DisplayPremiumStatusModel())
            add(TankRankUpEffectModel())
            add(TankSpawnerModel())
            add(SpeedCharacteristicsModel())
            add(SuicideModel())
            add(TankModel())
            add(TankTemperatureModel())
            add(TankTurnOverModel())
            add(TeamLightModel())
            add(TimeCheckerModel())
            add(VerticalAutoAimingModel())
            add(WeaponVerticalAnglesModel())
            // From this point the weapon models mostly appear next to their SFX or rotation
            // companions. The registry receives them in exactly this call order, so moving a line
            // changes the order in which they are registered.
            add(ArtilleryModel())
            add(ArtilleryHorizontalRotationModel())
            add(ArtillerySfxModel())
            add(WeaponCommonModel())
            add(FlamethrowerModel())
            add(FlamethrowerSFXModel())
            add(FreezeModel())
            add(FreezeSFXModel())
            add(IsisModel())
            add(IsisSFXModel())
            add(LaserPointerModel())
            add(MachineGunModel())
            add(MachineGunSFXModel())
            add(RailgunModel())
            add(RailgunSFXModel())
            add(RicochetModel())
            add(RicochetSFXModel())
            add(RocketLauncherModel())
            add(RocketLauncherRadioExplosionModel())
            add(RocketLauncherSfxModel())
            add(WeaponRotationLimitModel())
            add(ShaftModel())
            add(ShaftSFXModel())
            add(DiscreteShotModel())
            add(ShotgunAimingModel())
            add(ShotgunSFXModel())
            add(ShotgunModel())
            add(SmokySFXModel())
            add(SmokyModel())
            add(SplashModel())
            add(StreamWeaponModel())
            add(ThunderModel())
            add(ThunderSFXModel())
            add(TwinsModel())
            add(TwinsSFXModel())
            add(WeaponWeakeningModel())
            // The charging, discrete, shell and stream communication models are registered as
            // separate objects from the weapon models above. Each one is added once, here, after
            // all the weapon and SFX entries.
            add(WeaponChargingCommunicationModel())
            add(DiscreteWeaponCommunicationModel())
            add(ShellWeaponCommunicationModel())
            add(StreamWeaponCommunicationModel())
            add(ActiveAfterDeathModel())
            add(EffectLevelModel())
            add(RandomGoldBonusTakeModel())
            add(HullSmokeModel())
            add(TerminatorModel())
            add(TerminatorSFXModel())
            add(PointBasedBattleModel())
            add(CTFModel())
            add(RugbyModel())
            add(BallExplosionModel())
            add(MeteorStormModel())
            // The general UltimateModel is registered before the hull-specific ultimate models
            // that follow it.
            add(UltimateModel())
            add(DictatorUltimateModel())
            add(DictatorUltimateOldStyleModel())
            add(HornetUltimateModel())
            add(HunterUltimateModel())
            add(JuggernautUltimateModel())
            add(HunterUltimateModel())
            add(MammothUltimateModel())
            add(TitanUltimateModel())
            add(VikingUltimateModel())
            add(WaspUltimateModel())
            add(DroneIndicatorModel())
            add(DroneSFXModel())
            add(BossStateModel())
            add(JuggernautModel())
            add(BattleGearScoreModel())
            add(BattleJGRModel())
            // This is the final entry. A new model needs its import and an add call inside this
            // with block, because an add placed after the closing brace would not resolve to the
            // registry.
            add(DroneExplosionModel())
        }
    }

    /**
     * Looks up IProtocol on every call instead of caching it. registerCodecForType binds the
     * Vector3 class to a new Vector3Codec instance, which the protocol uses for that type from
     * then on.
     */
    private fun registerVector3Codec() {
        osgi.getService(IProtocol::class).registerCodecForType(Vector3::class, Vector3Codec())
    }

    /**
     * Follows the same pattern for MoveCommand, which comes from the multiplatform battlefield
     * package, while its MoveCommandCodec comes from the tank models package. A separate IProtocol
     * lookup happens here as well.
     */
    private fun registerMoveCommandCodec() {
        osgi.getService(IProtocol::class).registerCodecForType(MoveCommand::class, MoveCommandCodec())
    }
}
