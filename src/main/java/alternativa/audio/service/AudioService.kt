/*
 * Wires one master volume, an Android sound player and an audio engine together, and hands the
 * same instances to each sound it creates. Switching output on or off and fading the master volume
 * are queued as actions on the engine, with an optional delay. Listener movement bypasses the
 * engine and goes straight to the shared panner.
 */
package alternativa.audio.service

import alternativa.audio.SoundInfo
import alternativa.audio.android.AndroidSoundPlayer
import alternativa.audio.engine.AudioEngine
import alternativa.audio.engine.AudioEngineImpl
import alternativa.audio.sound.Sound
import alternativa.audio.sound.Sound3D
import alternativa.audio.sound.Sound3DImpl
import alternativa.audio.sound.SoundImpl
import alternativa.resources.audio.AudioData

import android.content.Context

import platform.client.android.handler.PlatformHandler

class AudioService(context: Context, var handler: PlatformHandler) {

    private val masterVolume = VolumeController()

    private val androidSoundPlayer = AndroidSoundPlayer(context, masterVolume)

    private val audioEngine: AudioEngine = AudioEngineImpl(handler, masterVolume, androidSoundPlayer)

    /**
     * One panner serves every 3D sound made here: full volume up to 500 units of distance, silence
     * from 10000.
     */
    private var panner: Panner = Panner(refDistance = 500f, maxDistance = 10000f)

    fun setActive(isActive: Boolean, delayInMs: Int = 0) {
        audioEngine.addAction(
            action = {
                androidSoundPlayer.isOn = isActive
            },
            delayInMs = delayInMs
        )
    }

    fun createSound(audioData: AudioData, volume: Float = 1f, priority: SoundInfo.Priority = SoundInfo.Priority.LOW): Sound =
        SoundImpl(priority, audioData, audioEngine, androidSoundPlayer, volume)

    fun createSound3D(
        audioData: AudioData,
        volume: Float = 1f,
        priority: SoundInfo.Priority = SoundInfo.Priority.LOW
    ): Sound3D =
        Sound3DImpl(
            priority,
            audioData,
            audioEngine,
            androidSoundPlayer,
            panner,
            volume
        )

    /**
     * Fades master volume linearly over transitionTime ms (100 by default) once the engine runs
     * the action; negative targets become 0.
     */
    fun setVolume(volume: Float, transitionTime: Int = 100, delayInMs: Int = 0) {
        audioEngine.addAction(
            action = {
                masterVolume.changeLinearTo(volume, transitionTime)
            },
            delayInMs = delayInMs
        )
    }

    /**
     * Not queued: the panner publishes the new location at once, under its own lock.
     */
    fun setListenerLocation(x: Float, y: Float, z: Float, orientationX: Float, orientationY: Float, orientationZ: Float) =
        panner.setListenerLocation(x, y, z, orientationX, orientationY, orientationZ);

}
