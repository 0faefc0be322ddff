/*
 * Tracks a volume that moves linearly toward a target as update is given elapsed time.
 */
package alternativa.audio.service

import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

class VolumeController(volume: Float = 1f) {

    var volume = volume

    private var targetVolume = this.volume

    private var timeInMs = 0

    val value: Float get() = volume

    fun setValue(value: Float) {
        volume = value.coerceAtLeast(0f)
        targetVolume = volume
    }

    fun changeLinearTo(targetVolume: Float, timeInMs: Int) {
        this.targetVolume = targetVolume.coerceAtLeast(0f)
        this.timeInMs = timeInMs
    }

    fun update(deltaTimeInMs: Int) {
        val deltaVolume = targetVolume - value
        if (abs(deltaVolume) > 0.001f && timeInMs > 0) {
            // Going from 1 to 0 over 100 ms, an update of 25 ms lowers the volume by 0.25 and
            // leaves 75 ms.
            val volumePerMs = deltaVolume / timeInMs
            volume += volumePerMs * if (deltaTimeInMs > timeInMs) {
                timeInMs
            } else {
                deltaTimeInMs
            }
            timeInMs -= deltaTimeInMs
        } else {
            // Once within 0.001 of the target or out of time, the volume snaps exactly to the
            // target.
            volume = targetVolume
        }
    }
}
