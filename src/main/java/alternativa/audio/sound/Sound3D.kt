/*
 * Adds a 3D position to a sound. NULL is a sound that does nothing and reports zero duration and
 * not playing, so callers can hold it instead of null. The extension below unpacks a Vector3 into
 * the three-coordinate setter.
 */
package alternativa.audio.sound

import alternativa.math.Vector3
import platform.client.android.handler.PlatformHandler

interface Sound3D : Sound {
    fun setPosition(x: Float, y: Float, z: Float)

    fun getPosition(pos: Vector3)

    object NULL : Sound3D {
        // A value written here is stored but never reaches any playback.
        override var volume: Float = 0.0f
        override val durationInMs: Int = 0
        override val isPlaying: Boolean = false

        override fun play(
            delayInMs: Int,
            startOffsetInMs: Int,
            loop: Boolean,
            loopStartInMs: Int,
            loopEndInMs: Int,
            volumeFadeInTimeInMs: Int
        ) {
        }

        override fun stop(delayInMs: Int, volumeFadeTimeInMs: Int) {
        }

        override fun setPlaybackCompleteCallback(callback: (Sound) -> Unit, handler: PlatformHandler) {
        }

        override fun removePlaybackCompleteCallback() {
        }

        override fun release() {
        }

        override fun pause(delayInMs: Int, volumeFadeTimeInMs: Int) {
        }

        override fun cancelScheduled() {
        }

        override fun setPosition(x: Float, y: Float, z: Float) {
        }

        // Leaves pos unchanged, since NULL keeps no position.
        override fun getPosition(pos: Vector3) {
        }
    }
}

/**
 * Copies the three float components, so later changes to the passed vector do not move the sound.
 */
fun Sound3D.setPosition(position: Vector3) {
    setPosition(position.x, position.y, position.z)
}
