/*
 * Controls lobby audio: looping background music and the volume of an audio service obtained under
 * the "lobby" name. The inPlayMode flag makes repeated play or stop calls no-ops, while the actual
 * playback work is posted to the audio service's handler and runs later. init only stores the
 * music volume for the next play and sets the service volume with a 500 duration.
 */
package tanks.client.html5.mobile.lobby.components.lobby

import alternativa.ServiceDelegate
import alternativa.audio.service.AudioService
import alternativa.audio.service.UiSoundResources
import alternativa.audio.sound.Sound
import alternativa.handler.HandlerTask

import tanks.client.html5.mobile.lobby.components.R

class LobbySound {
    private val audioService by ServiceDelegate(AudioService::class, "lobby")
    private val soundResources by ServiceDelegate(UiSoundResources::class, null)
    /**
     * Lazy, so the sound is first created inside the posted play task.
     */
    private val backgroundMusic: Sound by lazy {
        soundResources.getOrCreate(R.raw.background_music)
    }
    /**
     * Read when the posted task runs, not when playBackgroundMusic is called.
     */
    private var lobbyMusicVolume = 0f
    @Transient
    private var inPlayMode = false
    /**
     * Does not change the volume of music that is already playing.
     */
    fun init(lobbySoundVolume: Float, lobbyMusicVolume: Float) {
        this.lobbyMusicVolume = lobbyMusicVolume
        audioService.setActive(true)
        audioService.setVolume(lobbySoundVolume, 500)
    }

    fun playBackgroundMusic() {
        if(inPlayMode) return

        inPlayMode = true
        audioService.handler.post(HandlerTask {
            backgroundMusic.volume = lobbyMusicVolume
            backgroundMusic.play(isLooping = true, loopEndInMs = 82565)
        })
    }

    fun stop() {
        if(!inPlayMode) return

        // The flag is cleared at once, so a following playBackgroundMusic posts a fresh play task.
        inPlayMode = false
        audioService.handler.post(HandlerTask {
            audioService.setActive(false)
            audioService.setVolume(0f, 500)
            audioService.setActive(false)
        })
    }

    fun release() {
        // Stopping first sets inPlayMode back to false before the resources are freed.
        stop()
        soundResources.release()
    }
}
