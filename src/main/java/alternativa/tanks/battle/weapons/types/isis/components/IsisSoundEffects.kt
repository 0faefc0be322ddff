/*
 * Plays the looping Isis beam sound at the muzzle of barrel 0, switching between the idle, heal
 * and damage clips in response to entity messages. initComponent subscribes to those messages and
 * looks up GunParamsCalculator, which positionProvider reads whenever the 3D effect asks for its
 * position. playSound restarts the effect only when the requested clip differs from
 * lastPlayingSound, and stopSound clears that field so the next request plays again. init must run
 * before any idle or target message arrives, because sfxData is lateinit.
 */
package alternativa.tanks.battle.weapons.types.isis.components

import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.types.isis.messages.IdleFireMessage
import alternativa.tanks.battle.weapons.types.isis.messages.NewTargetMessage
import alternativa.tanks.battle.weapons.types.isis.messages.StopFireMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.isis.IsisSfxData
import alternativa.tanks.sfx.MobileSound3DEffect

class IsisSoundEffects : EntityComponent() {
    private lateinit var sfxData : IsisSfxData
    private lateinit var gunParamsCalculator : GunParamsCalculator
    private val soundEffect = MobileSound3DEffect(this::positionProvider)
    /**
     * Holds the clip that is currently looping, so repeated messages for the same mode do not
     * restart it; null means nothing is playing.
     */
    private var lastPlayingSound : AudioData? = null

    fun init(sfxData: IsisSfxData) {
        this.sfxData = sfxData
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)

        entity.on(WeaponDisabledMessage::class, 0, false, { stopSound() })
        entity.on(IdleFireMessage::class, 0, false, { idleFire() })
        entity.on(NewTargetMessage::class, 0, false, { newTarget(it.activeState) })
        entity.on(StopFireMessage::class, 0, false, { stopSound() })
    }

    override fun destroyComponent() {
        lastPlayingSound = null
        soundEffect.destroy()
    }

    private fun positionProvider(position: Vector3) {
        position.init(gunParamsCalculator.getBarrelParams(0).muzzlePosition)
    }

    private fun idleFire() {
        playSound(sfxData.idleSound)
    }

    private fun newTarget(activeState: IsisActiveState) {
        // HEAL selects healSound and DAMAGE selects damageSound, and the when must cover every
        // IsisActiveState.
        val healSound = when (activeState) {
            IsisActiveState.HEAL -> sfxData.healSound
            IsisActiveState.DAMAGE -> sfxData.damageSound
        }
        playSound(healSound)
    }

    private fun playSound(audioData: AudioData) {
        if (lastPlayingSound != audioData) {
            lastPlayingSound = audioData
            val sound = world.audio.createSound3D(audioData)
            soundEffect.activate(sound, world)
            sound.play(isLooping = true, loopStartInMs = 134, loopEndInMs = 2260)
        }
    }

    private fun stopSound() {
        lastPlayingSound = null
        soundEffect.kill()
    }
}
