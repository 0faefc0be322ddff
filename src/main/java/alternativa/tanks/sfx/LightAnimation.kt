/*
 * Keyframed light animation: the constructor copies each item into parallel arrays, updateByTime
 * turns a playback time into a fractional frame index, and updateOmniLight blends the two nearest
 * keyframes' intensity, color and attenuation into the light. The list must hold at least one
 * item, since the last keyframe time is read on every update.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Light3D
import alternativa.engine3d.lights.OmniLight
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import kotlin.math.ceil
import kotlin.math.floor

class LightAnimation(animation: List<LightEffectItem>) {

    private var frames = animation.size
    private val intensity = Array(frames, { _ -> 0F })
    private val color = Array(frames, { _ -> 0x000000 })
    private val attenuationBegin = Array(frames, { _ -> 0F })
    private val attenuationEnd = Array(frames, { _ -> 0F })
    private val time = Array(frames, { _ -> 0F })

    init {
        for (frame in 0 until frames) {
            intensity[frame] = animation[frame].intensity
            // Color comes as a hex string; stripping "0x" lets "0xFF8000" parse to 0xFF8000.
            color[frame] = animation[frame].color.replace("0x", "").toInt(16)
            attenuationBegin[frame] = animation[frame].attenuationBegin
            attenuationEnd[frame] = animation[frame].attenuationEnd
            time[frame] = animation[frame].time.toFloat()
        }
    }

    fun updateByTime(light: Light3D, currentTime: Int, maxTime: Int = -1) {
        // With a positive maxTime, time is scaled so the whole animation spans maxTime: last key
        // 500, maxTime 1000 and currentTime 250 give 125; otherwise currentTime is used as is.
        val finalTime = (if (maxTime > 0 && frames > 0) time[frames - 1] / maxTime else 1f) * currentTime
        updateByFrame(light, getFrameByTime(finalTime))
    }

    private fun limitFrame(frame: Int): Int {
        return if (frame >= frames) frames - 1 else frame
    }

    /**
     * Fractional frame index for a time: with key times 0, 100, 300, time 200 falls between keys 1
     * and 2 and gives 1.5. Times at or past the last key give the last frame, and times before the
     * first key give 0.
     */
    private fun getFrameByTime(time: Float): Float {
        var frame = 0F
        if (time < this.time[frames - 1]) {
            for (k in 0..frames - 2) {
                if (time >= this.time[k] && time < this.time[k + 1]) {
                    frame = k + (time - this.time[k]) / (this.time[k + 1] - this.time[k])
                    break
                }
            }
        } else {
            frame = frames - 1f
        }
        return frame
    }

    private fun updateOmniLight(frame: Float, light: OmniLight) {
        // Floor and ceil pick the neighbouring keyframes, clamped to the last one; frame 1.5 gives
        // A 1, B 2 and delta 0.5, while a whole frame gives A equal to B.
        val frameA = limitFrame(floor(frame).toInt())
        val frameB = limitFrame(ceil(frame).toInt())
        val delta = frame - frameA
        val currentIntensityA = intensity[frameA]
        val currentIntensityB = intensity[frameB]
        val currentColorA = color[frameA]
        val currentColorB = color[frameB]
        val currentAttenuationBeginA = attenuationBegin[frameA]
        val currentAttenuationBeginB = attenuationBegin[frameB]
        val currentAttenuationEndA = attenuationEnd[frameA]
        val currentAttenuationEndB = attenuationEnd[frameB]
        light.intensity = lerpNumber(currentIntensityA, currentIntensityB, delta)
        light.color = lerpColor(currentColorA, currentColorB, delta)
        light.attenuationBegin = lerpNumber(currentAttenuationBeginA, currentAttenuationBeginB, delta)
        light.attenuationEnd = lerpNumber(currentAttenuationEndA, currentAttenuationEndB, delta)
    }

    private fun updateByFrame(light: Light3D, frame: Float) {
        // Only OmniLight is animated; other lights are left unchanged.
        when (light) {
            is OmniLight -> updateOmniLight(frame, light)
        }
    }

    val liveTime: Int
        get() = time[frames - 1].toInt()

    private fun lerpColor(a: Int, b: Int, delta: Float): Int {
        // Each 8-bit channel is blended on its own and truncated, so red 0x00 to 0xFF at delta 0.5
        // gives 127.
        val redA = ((a shr 16) and 0xFF) / 255F
        val redB = ((b shr 16) and 0xFF) / 255F
        val greenA = ((a shr 8) and 0xFF) / 255F
        val greenB = ((b shr 8) and 0xFF) / 255F
        val blueA = ((a shr 0) and 0xFF) / 255F
        val blueB = ((b shr 0) and 0xFF) / 255F
        val lerpR = (lerpNumber(redA, redB, delta) * 255F).toInt()
        val lerpG = (lerpNumber(greenA, greenB, delta) * 255F).toInt()
        val lerpB = (lerpNumber(blueA, blueB, delta) * 255F).toInt()
        return (lerpR shl 16) or (lerpG shl 8) or (lerpB shl 0)
    }

    private fun lerpNumber(a: Float, b: Float, delta: Float): Float = a + (b - a) * delta

    companion object {
        /**
         * One keyframe at time 0 with zero intensity and black color.
         */
        val EMPTY = LightAnimation(listOf(LightEffectItem(0F, 0F, "0x000000", 0F, 0)))
    }
}
