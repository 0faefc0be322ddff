/*
 * Wraps another graphic effect and fades it in when it enters the scene and out after kill,
 * passing the level to the subclass through updateEffectVisibility. Every call on the wrapper is
 * forwarded to the wrapped effect: addedToScene, play and destroy. The wrapper stays alive while
 * the inner effect keeps playing and either it is alive or the fade-out has not finished. show
 * adds it to the world only when it is not on a scene; otherwise it just cancels a pending
 * fade-out.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.GameCamera
import alternativa.tanks.World

abstract class FadingEffect<T : GraphicEffect>(
        val effect: T,
        fadeInTime: Float,
        fadeOutTime: Float
) : GraphicEffect {
    /**
     * Times are in seconds and speeds are per ms. Example: fadeInTime 0.5 gives 1/500, so the
     * fade-in is full after 500 ms.
     */
    private val fadeInSpeed: Float = 1 / (fadeInTime * 1000)
    private val fadeOutSpeed: Float = 1 / (fadeOutTime * 1000)

    private var container: Object3DContainer? = null
    private var visibility: Float = 0f
    private var alive = true

    val isOnScene: Boolean
        get() = container != null

    fun show(world: World) {
        alive = true
        if (container == null) {
            world.addGraphicEffect(this)
        }
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        alive = true
        visibility = 0f
        effect.addedToScene(container)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val visible = effect.play(timeDeltaMs, camera)
        // An ended inner effect ends the wrapper at once, with no fade-out.
        if (!visible) {
            return false
        }

        updateVisibility(timeDeltaMs)

        // After kill this stays true until visibility reaches 0, so the fade-out can finish.
        return alive || visibility > 0
    }

    private fun updateVisibility(timeDeltaMs: Int) {
        when {
            alive && visibility < 1 -> {
                visibility += fadeInSpeed * timeDeltaMs
            }
            !alive && visibility > 0 -> {
                visibility -= fadeOutSpeed * timeDeltaMs
            }
            else -> return
        }
        visibility = visibility.coerceIn(0f, 1f)
        updateEffectVisibility(visibility)
    }

    protected abstract fun updateEffectVisibility(visibility: Float)

    override fun destroy() {
        container = null
        effect.destroy()
    }

    fun kill() {
        // Only starts the fade-out; the world removes the effect once play returns false.
        alive = false
    }

}
