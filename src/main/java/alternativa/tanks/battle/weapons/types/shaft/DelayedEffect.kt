/*
 * Wraps a graphic effect so it joins the scene and starts playing only after a countdown, while
 * reporting itself alive during the wait.
 */
package alternativa.tanks.battle.weapons.types.shaft

import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect

class DelayedEffect(
        delayMs: Int,
        val effect: GraphicEffect
) : GraphicEffect {

    private lateinit var container: Object3DContainer
    private var effectStarted: Boolean = false

    private var delay: Int = delayMs

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // Delay 100 with 40 ms frames gives 60, 20, -20, so the effect starts on the fourth call.
        if (delay > 0) {
            delay -= timeDeltaMs
            return true
        }
        if (!effectStarted) {
            effectStarted = true
            // Needs addedToScene to have run first, or the lateinit container throws.
            effect.addedToScene(container)
        }
        return effect.play(timeDeltaMs, camera)
    }

    /**
     * Forwards destroy even if the effect never started.
     */
    override fun destroy() = effect.destroy()
}
