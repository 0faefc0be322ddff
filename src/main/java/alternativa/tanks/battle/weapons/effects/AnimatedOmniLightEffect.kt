/*
 * Drives an omni light through two phases, a one-shot start animation followed by a repeating loop
 * animation. Each loop cycle's length is jittered at random. The light follows a PositionProvider
 * every frame. stop starts a 250 ms linear fade that ends in kill, while kill stops playback at
 * once. destroy removes the light from its container.
 */
package alternativa.tanks.battle.weapons.effects

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.lights.OmniLight
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.sfx.PositionProvider

class AnimatedOmniLightEffect(
        private val positionProvider: PositionProvider,
        private val startAnimation: LightAnimation = LightAnimation.EMPTY,
        private val loopAnimation: LightAnimation = LightAnimation.EMPTY) : GraphicEffect {
    private var container: Object3DContainer? = null
    private val light = OmniLight(0, 0.0f, 0.0f)
    private var currentTime: Int = 0
    /**
     * The jitter range for loop cycles is a quarter of the loop animation's length.
     */
    private val random: Int

    fun isAlive(): Boolean {
        // Reports whether the light is attached to a container, which only destroy clears; it does
        // not read the alive flag.
        return container != null
    }

    private val startTime: Int
    private val loopTime: Int

    private var alive: Boolean = false
    private var starting: Boolean = false
    private var currentLoopTime: Int = 0

    private var fadeTime: Int = 0
    private var fading: Boolean = false

    init {
        this.startTime = startAnimation.liveTime
        this.loopTime = loopAnimation.liveTime
        this.random = loopTime / 4
    }

    override fun addedToScene(container: Object3DContainer) {
        starting = true
        currentTime = 0
        alive = true
        fading = false
        fadeTime = 0
        this.container = container
        container.addChild(light)
    }

    private fun startLoop() {
        // Picks the next cycle length around loopTime. For example, a loopTime of 400 gives a
        // range of 100 and a length in [350, 450).
        currentLoopTime = (loopTime + (Math.random() * random - random / 2)).toInt()
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        if (!alive) return false

        if (starting) {
            currentTime += timeDeltaMs
            startAnimation.updateByTime(light, currentTime, startTime)

            // Once the start animation has run its length, time restarts at zero and the first
            // jittered loop cycle begins.
            if (currentTime >= startTime) {
                starting = false
                currentTime = 0
                startLoop()
            }
        } else {
            currentTime += timeDeltaMs
            if (currentTime > currentLoopTime) {
                // Keeps the overshoot past the cycle end, then draws a new random length for the
                // following cycle.
                currentTime %= currentLoopTime
                startLoop()
            }
            loopAnimation.updateByTime(light, currentTime, loopTime)
        }
        positionProvider.getPosition(position)
        light.setPosition(position)

        // The fade scales the intensity the animation just set, e.g. 125 ms into the 250 ms fade
        // halves it. Past the fade time the light is zeroed and killed.
        if (fading) {
            fadeTime += timeDeltaMs
            if (fadeTime <= FADE_TIME) {
                light.intensity *= 1.0f - (fadeTime.toFloat()) / FADE_TIME
            } else {
                light.intensity = 0.0f
                kill()
            }
        }

        // This still returns true on the frame that kills the light, and play returns false from
        // the next frame on.
        return true
    }

    override fun destroy() {
        container?.removeChild(light)
        container = null
    }

    fun kill() {
        alive = false
    }

    fun stop() {
        fading = true
    }

    companion object {

        private val position = Vector3()

        private val FADE_TIME = 250f
    }
}
