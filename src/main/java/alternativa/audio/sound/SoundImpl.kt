/*
 * Base sound that turns each public call into timed actions on the audio engine, each queued with
 * this sound as owner so cancelScheduled can target them. play queues the player start and a
 * fade-in from zero at the same delay. stop and pause queue a fade-out and then the player call at
 * delay plus fade. update advances the volume ramp and pushes the level to the player, and
 * complete queues a stop and posts the callback.
 */
package alternativa.audio.sound

import alternativa.audio.SoundInfo
import alternativa.audio.android.AndroidSoundPlayer
import alternativa.audio.engine.AudioEngine
import alternativa.audio.service.VolumeController
import alternativa.handler.HandlerTask
import alternativa.resources.audio.AudioData
import platform.client.android.handler.PlatformHandler

open class SoundImpl(
    override val priority: SoundInfo.Priority,
    override val audioData: AudioData,
    private val audioEngine: AudioEngine,
    protected val androidSoundPlayer: AndroidSoundPlayer,
    volume: Float = 1F
) : Sound, SoundInfo {

    /**
     * Holds the current gain, ramped over time by update; volume reads from here while _volume
     * keeps the target.
     */
    val volumeController: VolumeController = VolumeController(volume)
    private var playing: Boolean = false
    private var looping: Boolean = false
    private var loopStart: Int = 0
    private var loopEnd: Int = 0
    /**
     * Length in ms of the ramp used when volume changes during playback.
     */
    private val volumeTransitionTime: Int = 100
    private var startOffset: Int = 0
    /**
     * Computed once from the audio data when the sound is built.
     */
    override val durationInMs: Int = audioData.getBufferSizeInMs()

    private var _volume: Float = volume
    private var stereo: Boolean = false
    private val left: Float = volume
    private val right: Float = volume

    @Transient
    private var onPlaybackComplete: ((Sound) -> Unit)? = null

    /**
     * Set only by setPlaybackCompleteCallback, together with the callback that complete posts
     * through it.
     */
    @Transient
    private lateinit var callbackHandler: PlatformHandler

    override var volume: Float
        get() = volumeController.value
        set(value) {
            // The target is always stored, but a ramp is queued only while playing; otherwise the
            // next fade-in from play ramps to it.
            _volume = value
            if (isPlaying) {
                audioEngine.addAction({
                    volumeController.changeLinearTo(_volume, volumeTransitionTime)
                }, 0, this)
            }
        }

    override val startOffsetInMs: Int
        get() = startOffset

    open fun setStartOffsetInMs(startOffsetInMs: Int) {
        this.startOffset = startOffsetInMs
    }

    override fun setPlaybackCompleteCallback(callback: (Sound) -> Unit, handler: PlatformHandler) {
        this.callbackHandler = handler
        this.onPlaybackComplete = callback
    }

    override fun removePlaybackCompleteCallback() {
        onPlaybackComplete = null
    }

    open fun setLooping(isLooping: Boolean) {
        this.looping = isLooping
    }

    override val isLooping: Boolean
        get() = looping

    open fun setLoopStartInMs(loopStartInMs: Int) {
        this.loopStart = loopStartInMs
    }

    open fun setLoopEndInMs(loopEndInMs: Int) {
        this.loopEnd = loopEndInMs
    }

    override val loopStartInMs: Int
        get() = loopStart

    /**
     * A non-positive end means loop to the end of the buffer, e.g. 0 with a 3000 ms buffer gives
     * 3000.
     */
    override val loopEndInMs: Int
        get() = if (loopEnd <= 0) durationInMs else loopEnd

    open fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    override val isPlaying: Boolean
        get() = androidSoundPlayer.isPlaying(this)

    override val isStereo: Boolean
        get() = stereo

    override val leftVolume: Float
        get() = left

    override val rightVolume: Float
        get() = right

    override fun play(
        delayInMs: Int,
        startOffsetInMs: Int,
        isLooping: Boolean,
        loopStartInMs: Int,
        loopEndInMs: Int,
        volumeFadeInTimeInMs: Int
    ) {
        // Loop and offset settings are stored now, before the delayed start hands this sound to
        // the player.
        setLooping(isLooping)
        setLoopStartInMs(loopStartInMs)
        setLoopEndInMs(loopEndInMs)
        setStartOffsetInMs(startOffsetInMs)
        audioEngine.addAction(cachedDoPlay, delayInMs, this)
        // Both branches queue the same fade-in from 0 at the same delay as the start; the default
        // 100 ms reuses a prebuilt task instead of a new lambda.
        if (volumeFadeInTimeInMs != 100) {
            audioEngine.addAction({
                volumeController.setValue(0f)
                volumeController.changeLinearTo(_volume, volumeFadeInTimeInMs)
            }, delayInMs, this)
        } else {
            audioEngine.addAction(cachedPlayWithVolumeFadeInTimeInMsIs100,
                delayInMs,
                this
            )
        }
    }

    /**
     * Shared task for the default fade-in, built once per sound.
     */
    private val cachedPlayWithVolumeFadeInTimeInMsIs100: HandlerTask = HandlerTask {
        volumeController.setValue(0f)
        volumeController.changeLinearTo(_volume, 100)
    }

    override fun stop(delayInMs: Int, volumeFadeTimeInMs: Int) {
        // The fade starts at delayInMs and the player stop follows when it ends, e.g. delay 200
        // with fade 1000 fades from 200 to 1200 ms, then stops.
        when (volumeFadeTimeInMs) {
            100 -> audioEngine.addAction(cachedStopWithVolumeFadeTimeInMs100,
                delayInMs,
                this
            )
            1000 -> audioEngine.addAction(cachedStopWithVolumeFadeTimeInMs1000,
                delayInMs,
                this
            )
            else -> audioEngine.addAction({
                volumeController.changeLinearTo(0f, volumeFadeTimeInMs)
            }, delayInMs, this)
        }
        audioEngine.addAction(cachedDoStop, delayInMs + volumeFadeTimeInMs, this)
    }

    private val cachedStopWithVolumeFadeTimeInMs100: HandlerTask = HandlerTask {
        volumeController.changeLinearTo(0f, 100)
    }

    private val cachedStopWithVolumeFadeTimeInMs1000: HandlerTask = HandlerTask {
        volumeController.changeLinearTo(0f, 1000)
    }

    override fun pause(delayInMs: Int, volumeFadeTimeInMs: Int) {
        // Same fade-out as stop, but the player is paused rather than stopped at delay plus fade.
        when (volumeFadeTimeInMs) {
            100 -> audioEngine.addAction(cachedStopWithVolumeFadeTimeInMs100,
                delayInMs,
                this
            )
            1000 -> audioEngine.addAction(cachedStopWithVolumeFadeTimeInMs1000,
                delayInMs,
                this
            )
            else -> audioEngine.addAction({
                volumeController.changeLinearTo(0f, volumeFadeTimeInMs)
            }, delayInMs, this)
        }
        audioEngine.addAction(cachedDoPause, delayInMs + volumeFadeTimeInMs, this)
    }

    /**
     * Asks the engine to cancel the actions queued with this sound as owner, such as pending
     * starts, fades and stops.
     */
    override fun cancelScheduled() {
        audioEngine.cancelActions(this)
    }

    protected open fun doPlay() {
        // Starts silent, so the fade-in queued alongside ramps up from zero.
        volumeController.setValue(0f)
        androidSoundPlayer.play(this)
    }

    private val cachedDoPlay: HandlerTask = HandlerTask {
        doPlay()
    }

    private fun doStop() {
        androidSoundPlayer.stop(this)
    }

    private val cachedDoStop: HandlerTask = HandlerTask {
        doStop()
    }

    private fun doPause() {
        androidSoundPlayer.pause(this)
    }

    private val cachedDoPause: HandlerTask = HandlerTask {
        doPause()
    }

    /**
     * Advances the ramp by deltaInMs, then hands the new level to the player.
     */
    override fun update(deltaInMs: Int) {
        volumeController.update(deltaInMs)
        androidSoundPlayer.updateVolume(this)
    }

    override fun release() {
        androidSoundPlayer.stop(this)
    }

    /**
     * The stop is queued without an explicit delay; the callback, if set, is posted to the handler
     * given with it rather than run here.
     */
    override fun complete() {
        audioEngine.addAction(cachedDoStop)

        val onPlaybackComplete = onPlaybackComplete ?: return
        callbackHandler.post(HandlerTask { onPlaybackComplete(this) })
    }

    /**
     * Lists loop bounds, duration, audio data and current gains, one per line.
     */
    override fun toString(): String {
        return "isLooping: ${this.isLooping}\n" +
                "loopStartInMs: ${this.loopStartInMs}\n" +
                "loopEndInMs: ${this.loopEndInMs}\n" +
                "durationInMs: ${this.durationInMs}\n" +
                "audioData: ${this.audioData}\n" +
                "volume: ${this.volume}\n" +
                "leftVolume: ${this.leftVolume}\n" +
                "rightVolume: ${this.rightVolume}\n" +
                "________________________\n"
    }

}
