/*
 * Shows the railgun's charge flash, light and 3D sound when a RailgunChargeMessage arrives, and
 * tears all three down when the tank is removed from battle or leaves the ACTIVE state. init must
 * run before any charge message is handled, because flash, light and sfxData are lateinit and are
 * first set there. The flash and the light take their position from muzzleEffectPositionProvider,
 * which reads barrel 0 from GunParamsCalculator. The sound is placed at the barrel origin and
 * re-placed every tick only while soundUpdatesEnabled keeps this component registered as a tick
 * function.
 */
package alternativa.tanks.battle.weapons.types.railgun.components

import alternativa.ServiceDelegate
import alternativa.audio.sound.Sound
import alternativa.audio.sound.Sound3D
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.effects.AnimatedLightEffect
import alternativa.tanks.battle.weapons.types.railgun.effects.RailgunChargeFlashEffect
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunChargeMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.railgun.RailgunSFXData
import alternativa.utils.changeNotifier
import platform.client.android.handler.PlatformHandler
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

class RailgunChargeEffects : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    private val handler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")

    private lateinit var flash: RailgunChargeFlashEffect
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var light: AnimatedLightEffect
    private lateinit var sfxData: RailgunSFXData
    private var sound: Sound3D? = null
    /**
     * Setting this flag to true adds this component to the world's tick functions, and setting it
     * to false removes it, so tick runs only while a charge sound is tracked.
     */
    private var soundUpdatesEnabled by changeNotifier(false) {
        if (it) world.addTickFunction(this) else world.removeTickFunction(this)
    }

    /**
     * Loads the three charge sprite textures with smoothing and builds the flash and light, both
     * sized to chargeTimeMs.
     */
    fun init(registry: TextureResourcesRegistry, chargeTimeMs: Int, sfxData: RailgunSFXData) {
        val part1 = registry.get(sfxData.chargePart1, smooth = true)
        val part2 = registry.get(sfxData.chargePart2, smooth = true)
        val part3 = registry.get(sfxData.chargePart3, smooth = true)

        this.sfxData = sfxData
        flash = RailgunChargeFlashEffect(chargeTimeMs, CHARGE_SPRITE_SIZE, SpriteMaterial(part1), SpriteMaterial(part2), SpriteMaterial(part3), ::muzzleEffectPositionProvider)
        light = AnimatedLightEffect(sfxData.chargeLightAnimation, 0f, chargeTimeMs, false, ::muzzleEffectPositionProvider)
    }

    override fun initComponent() {
        gunParamsCalculator = entity[GunParamsCalculator::class]

        entity.on<RemoveFromBattleMessage> { stopEffects() }
        entity.on<RailgunChargeMessage>(handler = ::createEffects)
        // Any state other than ACTIVE stops the effects, not just death.
        entity.on<ClientTankStateMessage> { message ->
            if (message.state != ClientTankState.ACTIVE) stopEffects()
        }
    }

    /**
     * Writes the muzzle point pushed CHARGE_SPRITE_OFFSET along the barrel direction into
     * position. For example, muzzle (0, 0, 100) and direction (1, 0, 0) give (20, 0, 100).
     * spritePosition is one vector shared by all instances, so the result is copied into position
     * before returning.
     */
    private fun muzzleEffectPositionProvider(position: Vector3) {
        val barrelParams = gunParamsCalculator.getBarrelParams(0)
        with(barrelParams) {
            val muzzlePosition = this.muzzlePosition
            val direction = direction
            with(spritePosition) {
                init(muzzlePosition)
                add(direction.x * CHARGE_SPRITE_OFFSET, direction.y * CHARGE_SPRITE_OFFSET, direction.z * CHARGE_SPRITE_OFFSET)

                position.init(this)
            }
        }
    }

    private fun createEffects(m: RailgunChargeMessage) {
        showFlash()
        showLight()
        playSound()
    }

    private fun showLight() {
        // The same light object is reused for every charge, so it is destroyed before it is added
        // to the world again.
        light.destroy()
        world.addGraphicEffect(light)
    }

    private fun showFlash() {
        flash.destroy()
        world.addGraphicEffect(flash)
    }

    /**
     * Creates a new Sound3D for each charge at the barrel origin, without the sprite offset.
     */
    private fun playSound() {
        val barrelParams = gunParamsCalculator.getBarrelParams(0)
        with(barrelParams) {
            val audio = world.audio
            val sound = audio.createSound3D(sfxData.sound)
            sound.setPosition(barrelOrigin.x, barrelOrigin.y, barrelOrigin.z)
            sound.play()
            // The completion callback goes through handler, and onSoundEnd then drops the
            // reference and stops ticking.
            sound.setPlaybackCompleteCallback(::onSoundEnd, handler)

            this@RailgunChargeEffects.sound = sound
            soundUpdatesEnabled = true
        }
    }

    /**
     * The callback is removed and the reference is cleared here directly, so this path does not
     * depend on onSoundEnd.
     */
    private fun stopEffects() {
        light.destroy()
        flash.destroy()
        sound?.run {
            removePlaybackCompleteCallback()
            stop()
            this@RailgunChargeEffects.sound = null
        }
        // Runs even when no sound exists, so ticking is always switched off after a stop.
        soundUpdatesEnabled = false
    }

    private fun onSoundEnd(s: Sound) {
        sound = null
        soundUpdatesEnabled = false
    }

    /**
     * Moves the sound to the current barrel origin, so it follows the turret while it plays.
     */
    override fun tick(time: Int, deltaMillis: Int) {
        sound?.let {
            val barrelParams = gunParamsCalculator.getBarrelParams(0)
            with(barrelParams) {
                it.setPosition(barrelOrigin.x, barrelOrigin.y, barrelOrigin.z)
            }
        }
    }

    companion object {
        private const val CHARGE_SPRITE_OFFSET =  20f
        private const val CHARGE_SPRITE_SIZE =  300f

        // Shared scratch vector for computing the effect position
        private val spritePosition = Vector3()
    }
}
