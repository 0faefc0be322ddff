/*
 * Plays an environment sound for as long as the entity's component runs. init stores the resource,
 * startComponent creates the sound in the world's audio and starts it, and destroyComponent stops
 * it. Both fields are lateinit, so init must precede startComponent, and startComponent must
 * precede destroyComponent, or reading the field throws.
 */
package alternativa.tanks.sound

import alternativa.audio.SoundInfo
import alternativa.audio.sound.Sound
import alternativa.resources.types.SoundResource
import alternativa.tanks.entity.EntityComponent

class EnvironmentSoundComponent : EntityComponent() {

    private lateinit var environmentSound: SoundResource
    private lateinit var sound: Sound

    fun init(environmentSound: SoundResource) {
        this.environmentSound = environmentSound
    }

    override fun startComponent() {
        val audioData = environmentSound.audioData
        sound = world.audio.createSound(audioData, 10f, SoundInfo.Priority.HIGH)
        sound.play(0, 0, true, 0, audioData.getBufferSizeInMs(), 1000)
    }

    override fun destroyComponent() {
        sound.stop()
    }
}
