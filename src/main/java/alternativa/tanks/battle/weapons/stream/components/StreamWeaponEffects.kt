/*
 * Drives the visuals of a stream weapon for one tank entity. On StartFireMessage it takes a stream
 * graphic effect and two omni lights from the world's object pool, adds them to the world and
 * keeps references to them. StopFireMessage or RemoveFromBattleMessage uses those references to
 * kill all three. The lights follow the gun through callbacks that read barrel 0 from
 * GunParamsCalculator each time they are called. The second light is also drawn toward the
 * weighted centre of the stream's particles.
 */
package alternativa.tanks.battle.weapons.stream.components

import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.stream.effects.StreamWeaponGraphicEffect
import alternativa.tanks.battle.weapons.stream.effects.StreamWeaponGraphicEffect.EffectParams
import alternativa.tanks.battle.weapons.stream.effects.StreamWeaponGraphicEffect.ParticleWeight
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponSFXData
import alternativa.tanks.physics.TankBody
import alternativa.tanks.sfx.LambdaPooledPositionProvider
import alternativa.tanks.sfx.OmniStreamLightEffect

class StreamWeaponEffects : EntityComponent() {

    private var range: Float = 0.toFloat()
    private var coneAngle: Float = 0.toFloat()
    private lateinit var sfxData: StreamWeaponSFXData
    private lateinit var effectParams: EffectParams

    /**
     * Must be called before the first StartFireMessage, because startFire reads the lateinit
     * sfxData and effectParams and would throw if they were unset.
     */
    fun init(range: Float, coneAngle: Float, sfxData: StreamWeaponSFXData, effectParams: EffectParams) {
        this.range = range
        this.coneAngle = coneAngle
        this.sfxData = sfxData
        this.effectParams = effectParams
    }

    private lateinit var tankBody: TankBody
    private lateinit var gunParamsCalculator: GunParamsCalculator

    private var streamEffect: StreamWeaponGraphicEffect? = null
    private var muzzleLight: OmniStreamLightEffect? = null
    private var streamLight: OmniStreamLightEffect? = null

    /**
     * Reads sibling components, so TankBodyComponent and GunParamsCalculator must already be
     * attached to the entity when this runs.
     */
    override fun initComponent() {
        tankBody = entity.getComponent<TankBodyComponent>().tankBody
        gunParamsCalculator = entity.getComponent<GunParamsCalculator>()

        // Leaving the battle tears effects down exactly like a stop, so no stream or light
        // outlives the tank.
        entity.on<RemoveFromBattleMessage> { stopFire() }

        entity.on<StartFireMessage> { startFire() }
        entity.on<StopFireMessage> { stopFire() }
    }

    private fun startFire() {
        // A second StartFireMessage without a stop in between kills the previous set first,
        // instead of leaving it running untracked.
        stopFire()

        val effect = world.objectPool.getObject<StreamWeaponGraphicEffect>()
        // Passing the function reference instead of a params object lets the effect fetch current
        // barrel parameters whenever it needs them, so the stream follows turret movement.
        effect.init(tankBody.body, range, coneAngle, sfxData, world.collisionDetector, effectParams, ::gunParamsProvider)
        world.addGraphicEffect(effect)
        streamEffect = effect

        var light = world.objectPool.getObject<OmniStreamLightEffect>()
        // The muzzle light plays the light animations and is positioned each time by
        // muzzlePositionProvider.
        light.init(world.objectPool.getObject<LambdaPooledPositionProvider>().apply { init(::muzzlePositionProvider) }, sfxData.startLightAnimation, sfxData.loopLightAnimation)
        world.addGraphicEffect(light)
        muzzleLight = light

        light = world.objectPool.getObject<OmniStreamLightEffect>()
        // The stream light plays the fire animations and is positioned by
        // streamLightPositionProvider, which depends on streamEffect assigned just above.
        light.init(world.objectPool.getObject<LambdaPooledPositionProvider>().apply { init(::streamLightPositionProvider) }, sfxData.startFireAnimation, sfxData.loopFireAnimation)
        world.addGraphicEffect(light)
        streamLight = light
    }

    /**
     * With nothing active every step does nothing, so this is called freely from start, stop and
     * removal.
     */
    private fun stopFire() {
        streamEffect?.kill()
        streamEffect = null

        muzzleLight?.kill()
        muzzleLight = null

        streamLight?.kill()
        streamLight = null
    }

    private fun muzzlePositionProvider(position: Vector3) {
        val gunParams = gunParamsCalculator.getBarrelParams(0)
        position.init(gunParams.muzzlePosition)
    }

    private fun gunParamsProvider(): GlobalGunParams {
        return gunParamsCalculator.getBarrelParams(0)
    }

    /**
     * The muzzle position is written first, so if streamEffect is null the light stays at the
     * muzzle.
     */
    private fun streamLightPositionProvider(position: Vector3) {
        position.init(gunParamsCalculator.getBarrelParams(0).muzzlePosition)
        streamEffect?.getParticlesWeightedCenter(weights, position)
    }

    companion object {
        /**
         * One shared table handed to getParticlesWeightedCenter by every instance; what each pair
         * means is defined by ParticleWeight.
         */
        private val weights = arrayOf(
                ParticleWeight(0.9f, 0.05f),
                ParticleWeight(0.8f, 0.3f),
                ParticleWeight(0.5f, 0.5f),
                ParticleWeight(0.3f, 1.0f),
                ParticleWeight(0.1f, 0.8f),
                ParticleWeight(0.0f, 0.5f)
        )
    }

}
