/*
 * Places a sound in space. When playback starts and on every update, it asks the panner for left
 * and right gains at the current position and scales the controller volume by them. A far-off
 * sound is not started; it is completed instead, so its stop is queued and its callback fires.
 */
package alternativa.audio.sound

import alternativa.AlternativaLogger
import alternativa.audio.SoundInfo
import alternativa.audio.android.AndroidSoundPlayer
import alternativa.audio.engine.AudioEngine
import alternativa.audio.service.Panner
import alternativa.math.Vector3
import alternativa.resources.audio.AudioData

open class Sound3DImpl(
    priority: SoundInfo.Priority,
    audioData: AudioData,
    audioEngine: AudioEngine,
    androidSoundPlayer: AndroidSoundPlayer,
    private val panner: Panner,
    volume: Float = 1F
) :
    SoundImpl(priority, audioData, audioEngine, androidSoundPlayer, volume), Sound3D {

    private val stereo = true
    private var leftIntensity = 1.0f
    private var rightIntensity = 1.0f
    private var left = 1f
    private var right = 1f
    private var writePosition: Vector3 = Vector3()
    /**
     * Readers take this reference once and read from it, so all three coordinates they see come
     * from the same setPosition call.
     */
    @Volatile private var position: Vector3 = Vector3()

    @Synchronized
    override fun setPosition(x: Float, y: Float, z: Float) {
        synchronized(writePosition) {
            // Fill the spare vector, then publish it so readers always see a complete position;
            // the published one is never written again
            writePosition.x = x
            writePosition.y = y
            writePosition.z = z
            position = writePosition
            writePosition = Vector3()
        }
    }

    /**
     * Copies into the caller's vector, so the published one is never handed out.
     */
    override fun getPosition(pos: Vector3) {
        pos.init(position)
    }

    override val isStereo: Boolean
        get() = stereo

    open fun setLeftVolume(leftVolume: Float) {
        this.left = leftVolume
    }

    /**
     * The gain reported for the left channel is the controller volume times the panner intensity,
     * e.g. 0.8 * 0.5 = 0.4.
     */
    override val leftVolume: Float
        get() = volumeController.value * leftIntensity

    open fun setRightVolume(rightVolume: Float) {
        this.right = rightVolume
    }

    override val rightVolume: Float
        get() = volumeController.value * rightIntensity

    /**
     * NaN gains are still stored; they are only logged with both positions as context.
     */
    private fun setStereoIntensity(stereoVolume: Panner.StereoVolume) {
        leftIntensity = stereoVolume.left
        rightIntensity = stereoVolume.right
        if (leftIntensity.isNaN() || rightIntensity.isNaN()) {
            AlternativaLogger.error(this, "stereoIntensity is NaN")
            AlternativaLogger.addContext("soundPos", this.position.toString())
            AlternativaLogger.addContext("listenerPos", panner.audioListener.position.toString())
        }
    }

    override fun update(deltaInMs: Int) {
        // Reads the volatile field once, so panning uses one snapshot even if setPosition runs
        // meanwhile.
        val tmpPosition = position
        setStereoIntensity(panner.calculateVolume(tmpPosition))
        super.update(deltaInMs)
    }

    override fun doPlay() {
        val tmpPosition = position
        // If playing is pointless, complete() runs instead, which queues a stop and posts any
        // completion callback.
        if (makeSenseToPlay()) {
            setStereoIntensity(panner.calculateVolume(tmpPosition))
            super.doPlay()
        } else {
            complete()
        }
    }

    /**
     * A sound that is already playing always passes. Otherwise, with maxDistance 100: at distance
     * 120 it is refused, at 70 it plays only if the player can take more, and at 40 it plays
     * either way.
     */
    private fun makeSenseToPlay(): Boolean {
        if (androidSoundPlayer.isPlaying(this)) {
            return true
        }

        val distance = position.distance(panner.audioListener.position)

        return when {
            distance > panner.maxDistance -> false
            androidSoundPlayer.canPlayMore() -> true
            distance > panner.maxDistance * .5f -> false
            else -> true
        }
    }
}
