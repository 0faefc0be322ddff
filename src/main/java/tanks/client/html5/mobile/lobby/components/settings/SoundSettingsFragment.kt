/*
 * Shows a sound settings screen with a mute switch and two volume sliders, one for lobby sounds
 * and one for lobby music, all bound to game settings in the redux store. While a slider is being
 * dragged, its value is applied straight to the audio service or the background music. The store
 * update is dispatched only when the touch ends. onChange watches the sound flag: when it turns
 * on, audio is activated and looping lobby music starts, and when it turns off, volume drops to
 * zero and audio is deactivated.
 */
package tanks.client.html5.mobile.lobby.components.settings

import alternativa.ServiceDelegate
import alternativa.audio.service.AudioService
import alternativa.audio.service.UiSoundResources

import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener

import com.minofen.redux.RState

import tanks.client.html5.lobby.redux.settings.ChangeGameSettings
import tanks.client.html5.mobile.lobby.components.R

/**
 * The selector copies the three sound-related game settings into State.
 */
class SoundSettingsFragment : AbstractSettingsFragment<SoundSettingsFragment.State>({ store, ownProps ->
    State(store.state.settings.gameSettings.sound,
            store.state.settings.gameSettings.lobbyMusicVolume,
            store.state.settings.gameSettings.lobbySoundVolume)
}) {

    private val audioService by ServiceDelegate<AudioService>(AudioService::class, "lobby")
    private val soundResources by ServiceDelegate<UiSoundResources>(UiSoundResources::class)
    // Lazy, so the music resource is fetched only when it is first played or adjusted.
    private val backgroundMusic by lazy { soundResources.getOrCreate(R.raw.background_music) }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no inflater there is no view, so null is returned.
        val view = inflater?.inflate(R.layout.settings_sounds, container, false) ?: return null
        val muteSoundView = view.findViewById<SwitchCompat>(R.id.switch_mute_sound)
        initSwitch(muteSoundView, state.sound) { buttonView, isChecked ->
            store.dispatch(ChangeGameSettings(sound = isChecked))
        }

        val lobbySoundVolumeSeekBar = view.findViewById<SeekBar>(R.id.seekbar_lobby_master_volume)
        // Stored volumes are 0..1 and the bar is 0..100, so a stored 0.357 becomes progress 35
        // because toInt truncates.
        lobbySoundVolumeSeekBar.progress = (state.lobbySoundVolume * 100).toInt()
        lobbySoundVolumeSeekBar.setOnSeekBarChangeListener( object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Skips changes made by code, such as setting the initial progress above.
                if (!fromUser) return

                // Live preview only: progress 70 sets volume 0.7 without touching the store.
                audioService.setVolume(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Dispatching only here sends one settings change per drag instead of one per step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    store.dispatch(ChangeGameSettings(lobbySoundVolume = seekBar.progress / 100f))
                }
            }

        })

        val lobbyMusicVolumeSeekBar = view.findViewById<SeekBar>(R.id.seekbar_lobby_music_volume)
        lobbyMusicVolumeSeekBar.progress = (state.lobbyMusicVolume * 100).toInt()
        lobbyMusicVolumeSeekBar.setOnSeekBarChangeListener( object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return

                backgroundMusic.volume = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    store.dispatch(ChangeGameSettings(lobbyMusicVolume = seekBar.progress / 100f))
                }
            }

        })

        return view
    }

    override fun onChange(state: State, oldState: State?) {
        // On the first call oldState is null, so neither branch runs and nothing starts or stops.
        if (state.sound && oldState?.sound == false) {
            configureAudioService()
            playLobbyMusic()
        }

        if (!state.sound && oldState?.sound == true) {
            releaseAudioService()
        }
    }

    private fun configureAudioService() {
        // Only reached when sound is on, so this activates the service.
        audioService.setActive(state.sound)
        audioService.setVolume(state.lobbySoundVolume, 500)
    }

    private fun playLobbyMusic() {
        backgroundMusic.volume = state.lobbyMusicVolume
        backgroundMusic.play(isLooping = true)
    }

    // The volume is zeroed before the service is deactivated.
    private fun releaseAudioService() {
        audioService.setVolume(0f, 500)
        audioService.setActive(false)
    }

    data class State(val sound: Boolean, val lobbyMusicVolume: Float, val lobbySoundVolume: Float) : RState
}
