/*
 * Plays SoundInfo objects through static-mode Android AudioTrack instances and keeps one track per
 * active sound in a bidirectional map, so a track can be found from its sound and a sound from its
 * track. play reuses or builds a track, writes the whole audio buffer, and sets either loop points
 * or a start offset with an end notification. It then registers the track and applies volume. New
 * tracks are capped by a limit that shrinks when the system refuses one, and a low-priority sound
 * is evicted to make room. Map access is guarded by synchronizing on the map itself.
 */
package alternativa.audio.android

import alternativa.audio.SoundInfo
import alternativa.audio.service.VolumeController
import alternativa.resources.audio.AudioData
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.AudioTrack
import com.google.common.collect.HashBiMap
import java.nio.ByteBuffer
import kotlin.math.max

class AndroidSoundPlayer(
    private val context: Context,
    private val masterVolume: VolumeController,
) : AudioTrack.OnPlaybackPositionUpdateListener {

    /**
     * Only a change from on to off acts: every track is released and the map emptied, while
     * setting the same value again does nothing.
     */
    var isOn: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (!value) {
                    releaseAll()
                }
            }
        }


    /**
     * The inverse view lets onPeriodicNotification map a track back to its sound, and HashBiMap
     * refuses one track under two sounds.
     */
    private var soundToTrack: HashBiMap<SoundInfo, AudioTrack> = HashBiMap.create()

    private val MIN_COUNT_AUDIO_TRACK = 8
    /**
     * Starts at 20 and is lowered only when a track fails to initialize, never below
     * MIN_COUNT_AUDIO_TRACK.
     */
    private var audioTrackMaxCount = 20

    /**
     * One session id, passed to every track this player creates.
     */
    private val audioSession: Int =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).generateAudioSessionId()


    fun play(sound: SoundInfo) {
        if (!isOn) {
            return
        }

        // No track means the sound cannot play, so it is completed at once and its owner sees it
        // as finished.
        val audioTrack = getAudioTrack(sound)
        if (audioTrack == null) {
            sound.complete()
            return
        }

        if (sound.isLooping) {
            // For example, a 500 ms loop start at 44100 Hz becomes frame 22050.
            val startFrame = convertMsToFrames(sound.loopStartInMs, sound)
            val endFrame = convertMsToFrames(sound.loopEndInMs, sound)
            audioTrack.setLoopPoints(
                startFrame,
                endFrame,
                -1 //что б зацикливался навечно - до вызова track.stop();
            )
        }

        synchronized(soundToTrack) {
            soundToTrack.put(sound, audioTrack)
        }

        updateVolume(sound)
        audioTrack.play()

    }

    fun stop(sound: SoundInfo) {
        synchronized(soundToTrack) {
            val track = soundToTrack[sound]
            if (track != null) {
                track.stop()
                track.release()

                soundToTrack.remove(sound)
            }
        }

    }

    fun pause(sound: SoundInfo) {
        synchronized(soundToTrack) {
            val track = soundToTrack[sound]
            if (track != null) {
                track.stop()
            }
        }
    }

    private fun releaseAll() {
        synchronized(soundToTrack) {
            for (sound in soundToTrack) {
                val track = sound.value
                track.release()
            }

            soundToTrack.clear()
        }
    }

    private fun getAudioTrack(sound: SoundInfo): AudioTrack? {
        val audioTrack = soundToTrack[sound]

        // A reused track is stopped and its static data reloaded, so playback restarts from the
        // beginning of the buffer.
        if (audioTrack != null) {
            audioTrack.stop()
            audioTrack.reloadStaticData()
            return audioTrack
        }

        return createAudioTrack(sound)
    }

    private fun createAudioTrack(sound: SoundInfo): AudioTrack? {
        val audioData = sound.audioData

        if (audioData == AudioData.Invalid) {
            return null
        }

        val track = createAudioTrackInstance(sound)

        if (track != null) {
            val buffer: ByteBuffer = audioData.data()
            // mark and reset restore the buffer position after the write, so the same buffer can
            // be written again for a later track.
            buffer.mark()
            track.write(buffer, buffer.remaining(), AudioTrack.WRITE_BLOCKING)
            buffer.reset()

            if (!sound.isLooping) {
                // Начинаем с заданного смещения и получаем уведомление, когда звук доиграет до конца.
                val startOffsetInFrames = convertMsToFrames(sound.startOffsetInMs, sound)
                track.setPlaybackHeadPosition(startOffsetInFrames)
                // The period equals the frames left after the offset, so the first notification
                // fires at the end; an 88200-frame buffer with a 22050 offset gives 66150.
                track.setPositionNotificationPeriod(audioData.bufferSizeInFrames - startOffsetInFrames)
                track.setPlaybackPositionUpdateListener(this)
            }

            return track

        } else {
            return null
        }
    }

    private fun createAudioTrackInstance(sound: SoundInfo): AudioTrack? {
        if (canPlayMore()) {
            val newInstance = createAudioTrackInstance(sound.audioData)
            if (newInstance != null) {
                return newInstance
            }
        }

        synchronized(soundToTrack) {
            // Если новый трек создать не вышло, освобождаем трек звука с низким приоритетом
            // и пробуем ещё раз.
            val victim = soundToTrack.keys.find { it.priority == SoundInfo.Priority.LOW }

            if (victim != null) {
                // stop releases the victim and removes it from the map, and there is a single
                // retry that skips the canPlayMore check.
                stop(victim)
                return createAudioTrackInstance(sound.audioData)
            }

            return null
        }

    }

    private fun createAudioTrackInstance(audioData: AudioData): AudioTrack? {

        val newTrack = AudioTrack(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build(),
            audioData.format,
            audioData.bufferSizeInBytes,
            AudioTrack.MODE_STATIC,
            audioSession
        )

        if (newTrack.state == AudioTrack.STATE_UNINITIALIZED) {
            newTrack.release()
            synchronized(soundToTrack) {
                // Трек создать не удалось - снижаем лимит до текущего количества треков.
                audioTrackMaxCount = max(MIN_COUNT_AUDIO_TRACK, soundToTrack.size)
                return null
            }
        }

        return newTrack
    }

    private fun convertMsToFrames(ms: Int, sound: SoundInfo): Int {
        // Long arithmetic keeps the product from overflowing Int; 1500 ms at 48000 Hz gives 72000
        // frames.
        return (ms.toLong() * sound.audioData.format.sampleRate / 1000).toInt()
    }

    override fun onPeriodicNotification(audioTrack: AudioTrack) {
        synchronized(soundToTrack) {
            // Only tracks still in the map report completion, so a stopped and removed sound is
            // not completed.
            if (soundToTrack.inverse().containsKey(audioTrack)) {
                soundToTrack.inverse()[audioTrack]?.complete()
            }
        }

    }

    override fun onMarkerReached(track: AudioTrack?) {

    }

    /**
     * This reflects map membership, not track state, so a paused sound still counts as playing.
     */
    fun isPlaying(sound: SoundInfo): Boolean {
        synchronized(soundToTrack) {
            return soundToTrack.containsKey(sound)
        }
    }


    fun updateVolume(sound: SoundInfo) {
        val track = soundToTrack[sound]
        if (track != null) {
            val globalVolume = masterVolume.value
            if (sound.isStereo) {
                // Each channel is scaled by the master volume; left 0.5 with master 0.8 gives 0.4.
                track.setStereoVolume(sound.leftVolume * globalVolume, sound.rightVolume * globalVolume)
            } else {
                track.setVolume(sound.volume * globalVolume)
            }
        }
    }

    fun canPlayMore(): Boolean {
        synchronized(soundToTrack) {
            // Paused tracks stay in the map and count against the limit.
            return audioTrackMaxCount > soundToTrack.count()
        }
    }

    fun update(delta: Int) {
        synchronized(soundToTrack) {
            // The lock is held for the whole loop, so other threads cannot change the map during
            // iteration.
            for (sound in soundToTrack.keys) {
                sound.update(delta)
            }
        }
    }
}
