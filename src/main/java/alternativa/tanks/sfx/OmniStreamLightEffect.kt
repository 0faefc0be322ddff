/*
 * Prepares a pooled omni light effect for reuse. It stores the position provider and the start and
 * loop animations, takes each phase length from the animation's liveTime, and resets all playback
 * state.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.lights.OmniLight
import alternativa.tanks.utils.objectpool.Pool

class OmniStreamLightEffect(pool: Pool) : StreamLightEffect<OmniLight>(pool, OmniLight(0, 0f, 0f)) {

    fun init(positionProvider: PooledPositionProvider,
             startAnimation: LightAnimation, loopAnimation: LightAnimation) {
        this.positionProvider = positionProvider
        this.startTime = startAnimation.liveTime
        this.loopTime = loopAnimation.liveTime
        this.startAnimation = startAnimation
        this.loopAnimation = loopAnimation
        // Set to a quarter of the loop length, e.g. a loopTime of 800 gives 200.
        this.random = loopTime / 4
        // Every flag and counter is reset because a recycled instance still holds the values from
        // its previous run.
        this.starting = true
        this.currentTime = 0
        this.alive = true
        this.fading = false
        this.fadeTime = 0
    }
}
