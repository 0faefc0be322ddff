/*
 * Plays two looping 3D sounds at a given position, with at most one playing at a time. Starting
 * either sound first stops the other. Starting a sound that is already playing does nothing. The
 * two nullable fields hold the live Sound3D instances, and null means that sound is not playing.
 * stopSound clears both.
 */
package alternativa.tanks.models.controlpoints.sound

import alternativa.audio.service.AudioService
import alternativa.audio.sound.Sound3D
import alternativa.audio.sound.setPosition
import alternativa.math.Vector3
import alternativa.resources.types.SoundResource

class KeyPointSoundEffects(
        private var activationSound: SoundResource,
        private var deactivationSound: SoundResource,
        private val audioService: AudioService) {

    /**
     * Non-null only while the looping activation sound plays; each stop method resets its field to
     * null so the next play call can create a new sound.
     */
    private var activationSoundEffect: Sound3D? = null
    private var deactivationSoundEffect: Sound3D? = null

    fun playActivationSound(position: Vector3) {
        stopDeactivationSoundEffect()
        // An early return keeps the sound at its first position, so a repeat call with a new
        // position does not move it.
        if (activationSoundEffect != null) return
        activationSoundEffect = activationSound.sound3D().also {
            it.setPosition(position)
            it.play(isLooping = true)
        }
    }

    fun playDeactivationSound(position: Vector3) {
        stopActivationSoundEffect()
        // As with activation, a playing deactivation sound is left as it is, and the new position
        // is ignored.
        if (deactivationSoundEffect != null) return
        deactivationSoundEffect = deactivationSound.sound3D().also {
            it.setPosition(position)
            it.play(isLooping = true)
        }
    }

    fun stopSound() {
        stopActivationSoundEffect()
        stopDeactivationSoundEffect()
    }

    fun stopDeactivationSoundEffect() {
        deactivationSoundEffect?.stop()
        deactivationSoundEffect = null
    }

    fun stopActivationSoundEffect() {
        activationSoundEffect?.stop()
        activationSoundEffect = null
    }

    /**
     * Each call creates a new Sound3D from the resource's audio data; only the fields above keep a
     * reference to it.
     */
    private fun SoundResource.sound3D() = audioService.createSound3D(audioData)
}
