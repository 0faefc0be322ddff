/*
 * Plays a positional 3D sound at the firing barrel's muzzle each time the entity receives a
 * ShotMessage. init must supply the audio data and the local flag before any shot arrives, and
 * initComponent looks up the entity's GunParamsCalculator and subscribes to shots.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.audio.SoundInfo
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.EntityComponent

class ShotSoundComponent : EntityComponent() {
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var audioData: AudioData
    private var isLocal: Boolean = false

    fun init(audioData: AudioData, isLocal: Boolean) {
        this.audioData = audioData
        this.isLocal = isLocal
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(ShotMessage::class) { e -> playShotSound(e) }
    }

    private fun playShotSound(e: ShotMessage) {
        // The position is read right away, since the calculator reuses one params object for every
        // barrel.
        val muzzlePosition = gunParamsCalculator.getBarrelParams(e.barrelIndex).muzzlePosition
        // The local flag only selects the sound's priority; the volume is fixed at 1.
        val sound = world.audio.createSound3D(audioData, 1f, SoundInfo.priorityFrom(isLocal))
        sound.setPosition(muzzlePosition.x, muzzlePosition.y, muzzlePosition.z)
        sound.play()
    }
}
