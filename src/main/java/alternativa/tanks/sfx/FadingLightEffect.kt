package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.lights.OmniLight
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

/**
 * Fades a copy of a light from its source intensity to zero over a fixed time, then reports itself
 * finished.
 */
class FadingLightEffect(pool: Pool) : PooledObject(pool), GraphicEffect {
    // Light to show.
    private val light = OmniLight(0, 0f, 0f)
    // ObjectContainer to add light to when activated.
    private var container: Object3DContainer? = null
    // Parameters of the effect.
    private var sourceIntensity = 0f
    private var time = 0
    private var curve = 0f
    private var currentTime = 0

    /**
     * Copies light and starts effect playback.
     * @param sourceLight light to show effect for;
     * @param time time to fade light out;
     * @param curve intensity of light will be calculated by pow(1 - t/time, curve). t is current playback time.
     */
    fun init(sourceLight: OmniLight, time: Int, curve: Float = DEFAULT_CURVE) {
        // Copy light attributes.
        light.intensity = sourceLight.intensity
        light.color = sourceLight.color
        light.attenuationBegin = sourceLight.attenuationBegin
        light.attenuationEnd = sourceLight.attenuationEnd
        light.x = sourceLight.x
        light.y = sourceLight.y
        light.z = sourceLight.z
        // Remember parameters of effect.
        sourceIntensity = sourceLight.intensity
        this.time = time
        this.curve = curve
        // Reset current playback time.
        currentTime = 0
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(light)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        currentTime += timeDeltaMs
        // Clamping keeps the pow base at zero or above. A negative base with a fractional curve
        // would give NaN. time must be positive, because zero makes the division below 0/0.
        if (currentTime > time) {
            currentTime = time
        }
        // Example: time 1000, curve 0.5, currentTime 750 gives a base of 0.25 and an intensity of
        // sourceIntensity * 0.5.
        val remainingTime = 1f - currentTime.toFloat() / time
        light.intensity = sourceIntensity * Math.pow(remainingTime.toDouble(), curve.toDouble()).toFloat()
        // The last call sets intensity to pow(0, curve), which is zero for a positive curve,
        // before returning false.
        return currentTime < time
    }

    override fun destroy() {
        // Local copy so the smart cast holds on the mutable property.
        val container = container
        if (container != null) {
            container.removeChild(light)
            this.container = null
        }
        recycle()
    }

    companion object {
        private const val DEFAULT_CURVE = 0.45454544f
    }
}
