/*
 * Builds a tracked-chassis tank on a BattleEntity by creating its physics, chassis, effects and
 * engine-sound components in one call. The companion factories turn HullCommonCC data into
 * HullParams and the explosion sound, then construct the config; invoking it later does the
 * wiring. Inside invoke, two speed smoothers are made first and the same instances are handed both
 * to their own components and to TankPhysicsComponent, so those components share one smoother
 * state. Body mass, suspension damping and mesh bounds come from the hull, while every chassis
 * acceleration comes from TrackedChassisParams.
 */
package alternativa.tanks.battle.objects.tank

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.components.ChassisController
import alternativa.tanks.battle.objects.tank.components.ChassisLockerComponent
import alternativa.tanks.battle.objects.tank.components.HullComponent
import alternativa.tanks.battle.objects.tank.components.MaxSpeedSmootherComponent
import alternativa.tanks.battle.objects.tank.components.MaxTurnSpeedSmootherComponent
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankExplosionEffectsComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.components.WeaponImpactEffectComponent
import alternativa.tanks.battle.objects.tank.enginesounds.TankEngineSoundsController
import alternativa.tanks.battle.objects.tank.tankchassis.SuspensionParams
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.battle.objects.tank.tankskin.HullDescriptor
import alternativa.tanks.battle.tanks.components.SplashImpactApplier
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.physics.UpVelocityCorrector
import alternativa.tanks.sfx.LightAnimation

import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC

/**
 * Configuration of Tank entity with TrackedChassis.
 */
class TrackedChassisHullConfig(
        private val hullDescriptor: HullDescriptor,
        private val hullParams: HullParams,
        private val chassisParams: TrackedChassisParams,
        private val explosionData: ExplosionData,
        private val explosionSound: AudioData,
        private val explosionLightAnimation: LightAnimation,
        private val engineCC: EngineCC,
        private val isLocal: Boolean
): (BattleEntity) -> Unit {

    /**
     * There are two factory overloads, and the shorter one delegates to the full one.
     */
    companion object {
        /**
         * Delegates with a TrackedChassisParams of eight zeros, so max speed, max turn speed and
         * every acceleration are 0 for configs built through this overload.
         */
        fun create(hullDescriptor: HullDescriptor,
                   hullCommonCC: HullCommonCC,
                   explosionData: ExplosionData,
                   explosionLightAnimation: LightAnimation,
                   engineCC: EngineCC,
                   isLocal: Boolean) = create(
                hullDescriptor = hullDescriptor,
                hullCommonCC = hullCommonCC,
                explosionData = explosionData,
                explosionLightAnimation = explosionLightAnimation,
                engineCC = engineCC,
                chassisParams = TrackedChassisParams(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f),
                isLocal = isLocal
        )

        /**
         * Maps HullCommonCC into constructor arguments: mass and damping go into HullParams, and
         * the death sound's audio data becomes the explosion sound.
         */
        fun create(hullDescriptor: HullDescriptor,
                   hullCommonCC: HullCommonCC,
                   explosionData: ExplosionData,
                   explosionLightAnimation: LightAnimation,
                   engineCC: EngineCC,
                   chassisParams: TrackedChassisParams,
                   isLocal: Boolean) = TrackedChassisHullConfig(
                hullDescriptor = hullDescriptor,
                hullParams = HullParams(hullCommonCC.mass, hullCommonCC.damping),
                chassisParams = chassisParams,
                explosionData = explosionData,
                explosionSound = hullCommonCC.deathSound.audioData,
                explosionLightAnimation = explosionLightAnimation,
                engineCC = engineCC,
                isLocal = isLocal
        )
    }

    override fun invoke(entity: BattleEntity) {
        with(entity) {
            // The smoother is kept in a local, not only inside its component, because
            // TankPhysicsComponent below needs the same instance. Both trailing arguments are the
            // chassis max speed.
            val maxSpeedSmoother = SimpleValueSmoother(100f, 1000f, chassisParams.maxSpeed, chassisParams.maxSpeed)
            createComponent(MaxSpeedSmootherComponent::class) { init(maxSpeedSmoother) }
            // Follows the same pattern for turn speed, with its own constants and the chassis max
            // turn speed in both trailing arguments.
            val maxTurnSpeedSmoother = SimpleValueSmoother(0.3f, 10f, chassisParams.maxTurnSpeed, chassisParams.maxTurnSpeed)
            createComponent(MaxTurnSpeedSmootherComponent::class) { init(maxTurnSpeedSmoother) }

            // The damping passed to HullParams in the factory arrives here as suspension damping.
            val suspensionParams = SuspensionParams(damping = hullParams.suspensionDamping)
            // The hull mesh's axis-aligned bounding box supplies the size handed to the chassis
            // init below.
            val bounds = hullDescriptor.mesh.aabb
            // The tank body is built from the hull descriptor using the hull mass from
            // HullCommonCC.
            val tankBody = hullDescriptor.createTankBody(hullParams.mass)
            createComponent(TankBodyComponent::class) { init(tankBody) }
            createComponent(HullComponent::class) { init(hullDescriptor.turretMountPoint) }
            createComponent(TrackedChassis::class) {
                init(suspensionParams, bounds.size)
                acceleration = chassisParams.forwardAcceleration
                reverseAcceleration = chassisParams.backwardAcceleration
                // Names differ between the params and the chassis here: thrustAcceleration feeds
                // sideAcceleration, and sideTurnAcceleration feeds stabilizationAcceleration two
                // lines down.
                sideAcceleration = chassisParams.thrustAcceleration
                turnAcceleration = chassisParams.turnAcceleration
                reverseTurnAcceleration = chassisParams.reverseTurnAcceleration
                stabilizationAcceleration = chassisParams.sideTurnAcceleration
            }
            createComponent(ChassisController::class)
            createComponent(ChassisLockerComponent::class)
            createComponent(UpVelocityCorrector::class)
            // Receives the two smoother instances made at the top of invoke, so it has to stay
            // after their declarations.
            createComponent(TankPhysicsComponent::class) { init(maxSpeedSmoother, maxTurnSpeedSmoother) }
            createComponent(WeaponImpactEffectComponent::class)
            createComponent(TankExplosionEffectsComponent::class) {
                // The explosion data, the light animation and the death sound taken from
                // HullCommonCC are given to the explosion effects together.
                init(explosionData, explosionLightAnimation, explosionSound)
            }
            createComponent(SplashImpactApplier::class)
            createComponent(TankEngineSoundsController::class) {
                // The config's isLocal flag is used only here, passed along with the engine
                // parameters to the sound controller.
                init(engineCC, isLocal)
            }
        }
    }

}
