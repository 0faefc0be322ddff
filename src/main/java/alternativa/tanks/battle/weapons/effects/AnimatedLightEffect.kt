/*
 * Animates an omni light through one LightAnimation over a fixed lifetime, optionally looping, and
 * positions it each frame through a callback. On each play call the animation is applied at the
 * current time, the light is moved, and the time is advanced. The light's intensity is then scaled
 * down with camera distance. The effect stays alive until the time passes the lifetime
 * (non-looped) or kill is called, and destroy detaches the light from the container it was added
 * to.
 */
package alternativa.tanks.battle.weapons.effects

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.lights.OmniLight
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.LightAnimation

class AnimatedLightEffect(private val animation: LightAnimation,
                          private val maxDistance: Float = DEFAULT_MAX_DISTANCE,
                          private val lifeTimeMs: Int = animation.liveTime,
                          private val looped: Boolean = false,
                          private val positionProvider: (Vector3) -> Unit) : GraphicEffect {
    private var container: Object3DContainer? = null

    private val light = OmniLight(0, 0.0f, 0.0f)

    private var alive: Boolean = false
    private var currentTime: Int = 0

    /**
     * Distance fading starts at three quarters of maxDistance: for maxDistance 400 the light is at
     * full strength up to 300 and fades out between 300 and 400.
     */
    private var fadeDistance: Float = maxDistance / 4 * 3

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(light)
        alive = true
        currentTime = 0
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // A zero lifetime ends the effect on the first frame without touching the light.
        if (lifeTimeMs == 0) {
            return false;
        }
        if (alive) {
            animation.updateByTime(light, currentTime, lifeTimeMs)
            // The position vector lives in the companion object and is shared by every instance,
            // so it is filled and copied into the light straight away.
            positionProvider(position)
            light.setPosition(position)

            currentTime += timeDeltaMs
            if (currentTime > lifeTimeMs) {
                if (looped) {
                    // Wraps the overshoot back into the cycle, e.g. a lifetime of 500 and a time
                    // of 530 continue from 30.
                    currentTime %= lifeTimeMs
                } else {
                    alive = false
                }
            }

            val distance = position.distance(camera.position)
            if (distance > fadeDistance) {
                // The factor falls linearly from 1 at fadeDistance to 0 at maxDistance: with 300
                // and 400, a distance of 350 gives k = 0.5.
                val k = 1 - ((distance - fadeDistance) / (maxDistance - fadeDistance))
                light.intensity *= k
                light.visible = distance < maxDistance
            } else {
                light.visible = true
            }
            return alive
        }
        return false
    }

    override fun destroy() {
        container?.removeChild(light)
        container = null
    }

    fun kill() {
        alive = false
    }

    companion object {
        private var position = Vector3()

        private val DEFAULT_MAX_DISTANCE = 99999f
    }
}
