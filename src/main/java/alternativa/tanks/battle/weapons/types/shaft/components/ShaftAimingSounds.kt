/*
 * Plays Shaft aiming audio: a targeting sound while the aim is changing, and a zoom sound between
 * the zoom start and stop messages. Start aiming mutes the general weapon-direction sound and
 * registers a tick. Each tick copies the controller's aimIsChanging flag into playAimingSound,
 * whose callback creates or stops the targeting sound. Stop aiming unregisters the tick, fades the
 * zoom sound out, stops the targeting sound and re-enables the general sound.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.audio.sound.Sound
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.weapons.components.WeaponDirectionChangeSound
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartZoomMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopZoomMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.shaft.ShaftSFXData
import alternativa.utils.changeNotifier

class ShaftAimingSounds : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    private lateinit var sfxData: ShaftSFXData
    private var aimingSound: Sound? = null
    private var zoomSound: Sound? = null
    private lateinit var shaftAimingController: ShaftAimingController
    private lateinit var weaponDirectionChangeSound: WeaponDirectionChangeSound

    fun init(sfxData: ShaftSFXData) {
        this.sfxData = sfxData
    }

    override fun initComponent() {
        weaponDirectionChangeSound = entity.get()
        shaftAimingController = entity.get()
        entity.on<StartAimingMessage> {
            weaponDirectionChangeSound.enabled = false
            world.addTickFunction(this)
        }
        entity.on<StartZoomMessage> {
            startZoomSound()
        }
        entity.on<StopZoomMessage> {
            stopZoomSound()
        }
        entity.on<StopAimingMessage> {
            world.removeTickFunction(this)
            stopZoomSound()
            // Since the tick is no longer registered, this explicit false is the only thing that
            // stops a targeting sound that is still playing.
            playAimingSound = false
            weaponDirectionChangeSound.enabled = true
        }
    }

    /**
     * The callback receives the assigned value. True creates and plays a new targeting sound, and
     * false stops the current one and drops the reference.
     */
    private var playAimingSound by changeNotifier(false) {
        if (it) {
            val sound = world.audio.createSound(sfxData.targetingSound)
            sound.play()
            aimingSound = sound
        } else {
            aimingSound?.stop()
            aimingSound = null
        }
    }

    private fun startZoomSound() {
        val sound = world.audio.createSound(sfxData.zoomModeSound)
        // The zoom sound fades in over 200 ms here and fades out over 1000 ms in stopZoomSound.
        sound.play(volumeFadeInTimeInMs = 200)
        zoomSound = sound
    }

    private fun stopZoomSound() {
        zoomSound?.stop(volumeFadeTimeInMs = 1000)
    }

    override fun tick(
        time: Int,
        deltaMillis: Int,
    ) {
        // This runs after the controller's interpolation has updated the flag, so the sound
        // follows pitch and turret movement frame by frame.
        playAimingSound = shaftAimingController.aimIsChanging
    }
}
