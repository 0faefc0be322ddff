/*
 * Plays a single looping 3D hit sound that follows the reported hit point, picking the tank or
 * non-tank hit sample; stop ends it.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects

import alternativa.audio.service.AudioService
import alternativa.audio.sound.Sound3D
import alternativa.audio.sound.setPosition
import alternativa.math.Vector3

class MachineGunHitSoundEffect(private val sfx: MachineGunSFXData, private val audioService: AudioService)  {

    private var currentSound: Sound3D? = null
    private var isTank: Boolean = false

    fun setTarget(position: Vector3, isTank: Boolean) {
        // The playing sound is reused only when the target kind is unchanged; a switch stops it
        // and starts the other sample.
        if (currentSound != null && this.isTank == isTank) {
            currentSound!!.setPosition(position)
        } else {
            this.isTank = isTank
            currentSound?.stop()
            val sfxToPlay = if (isTank) sfx.tankHitSound else sfx.hitSound
            val sound = audioService.createSound3D(sfxToPlay)
            sound.setPosition(position)
            sound.play(isLooping = true)
            currentSound = sound
        }
    }

    fun stop() {
        currentSound?.stop()
        currentSound = null
    }
}
