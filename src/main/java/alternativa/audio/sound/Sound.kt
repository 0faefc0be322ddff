/*
 * A playable sound that callers can start, pause and stop after an optional delay with a volume
 * fade. Work that is still scheduled can be cancelled, and a completion callback can be set to run
 * on a given handler.
 */
package alternativa.audio.sound

import platform.client.android.handler.PlatformHandler

interface Sound {

    val durationInMs: Int

    var volume: Float

    val isPlaying: Boolean

    /**
     * @param delayInMs Задержка перед воспроизведением. В мс. По умолчанию, задержка нулевая.
     */
    fun play(
        delayInMs: Int = 0, startOffsetInMs: Int = 0, isLooping: Boolean = false,
        loopStartInMs: Int = 0, loopEndInMs: Int = 0, volumeFadeInTimeInMs: Int = 100
    )

    fun stop(delayInMs: Int = 0, volumeFadeTimeInMs: Int = 100)

    fun setPlaybackCompleteCallback(callback: (Sound) -> Unit, handler: PlatformHandler)

    fun pause(delayInMs: Int = 0, volumeFadeTimeInMs: Int = 100)

    fun cancelScheduled()

    fun removePlaybackCompleteCallback()
    fun release()
}
