/*
 * Turns a sound's position into left and right volumes relative to the latest listener location.
 * Distance sets overall loudness with a linear falloff between refDistance and maxDistance. The
 * angle between the listener's orientation axis and the direction to the sound then splits that
 * loudness across the two channels. Listener updates fill a private object under a lock and then
 * publish it through a volatile field, so calculateVolume reads a complete snapshot.
 */
package alternativa.audio.service

import alternativa.math.Vector3
import kotlin.math.sqrt

class Panner(
    private val refDistance: Float,
    val maxDistance: Float
) {

    @Volatile
    var audioListener: AudioListener = AudioListener()
        private set

    private var stereoVolume: StereoVolume = StereoVolume(0f, 0f)

    /**
     * Filled under the lock, then published as audioListener; a fresh listener becomes the next
     * write target.
     */
    private var writeAudioListener = AudioListener()

    @Synchronized
    fun setListenerLocation(x: Float, y: Float, z: Float, orientationX: Float, orientationY: Float, orientationZ: Float) {
        writeAudioListener.position.x = x
        writeAudioListener.position.y = y
        writeAudioListener.position.z = z
        writeAudioListener.orientation.x = orientationX
        writeAudioListener.orientation.y = orientationY
        writeAudioListener.orientation.z = orientationZ
        val tmp = AudioListener()
        audioListener = writeAudioListener
        writeAudioListener = tmp
    }

    /**
     * Reads the volatile field once so distance and panning use the same listener; the returned
     * stereoVolume is one shared instance, overwritten by the next call.
     */
    fun calculateVolume(soundPosition: Vector3): StereoVolume {
        val audioListener = audioListener
        return pan(
            calculateVolumeByDistance(soundPosition.distance(audioListener.position)),
            soundPosition, audioListener.position, audioListener.orientation
        )
    }

    private fun calculateVolumeByDistance(distance: Float): Float {
        if (maxDistance == refDistance) {
            return 1f
        }
        // With 500 and 10000, a distance of 5250 gives 1 - 4750/9500 = 0.5; anything closer than
        // 500 clamps to 1.
        var volume = 1 - (distance - refDistance) / (maxDistance - refDistance)
        if (volume < 0f) {
            volume = 0f
        }
        if (volume > 1f) {
            volume = 1f
        }
        return volume;
    }

    private fun pan(volume: Float, soundPosition: Vector3, listenerPosition: Vector3, listenerXAxis: Vector3): StereoVolume {
        pos.init(soundPosition)
        pos.subtract(listenerPosition)
        val sqrtLen = pos.x * pos.x + pos.y * pos.y + pos.z * pos.z
        // A sound exactly at the listener becomes the unit vector (1,0,0), so it is panned by the
        // axis's x component.
        if (sqrtLen == 0f) {
            pos.x = 1f
        } else {
            val k = 1f / sqrt(sqrtLen)
            pos.x *= k
            pos.y *= k
            pos.z *= k
        }
        // cCos is the cosine between the axis and the sound direction: 1 plays only on the right,
        // -1 only on the left, 0 on both at full volume.
        val cCos = pos.x * listenerXAxis.x + pos.y * listenerXAxis.y + pos.z * listenerXAxis.z
        stereoVolume.left = if (cCos < 0f) volume else volume * (1 - cCos);
        stereoVolume.right = if (cCos > 0f) volume else volume * (1 + cCos);
        return stereoVolume
    }

    companion object {
        /**
         * Scratch vector shared by every Panner and reused by each pan call.
         */
        val pos = Vector3(0.0f, 0.0f, 0.0f)
    }

    data class StereoVolume(var left: Float, var right: Float)

}
