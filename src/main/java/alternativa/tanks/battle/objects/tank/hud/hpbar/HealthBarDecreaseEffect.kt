/*
 * Pooled graphic effect that fades out a bar segment and shrinks it over 300 ms. The owner calls
 * init with a segment range and a pool, then plays the effect each frame until play returns false.
 * EffectTimer calls tick with a progress value that drives alpha and horizontal scale. destroy
 * restores the bar's scale, detaches the bar and returns the effect to the pool so it can be
 * reused.
 */
package alternativa.tanks.battle.objects.tank.hud.hpbar

import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.scene3d.hud.roundedbar.RoundedBar
import alternativa.tanks.battle.scene3d.hud.supply.timer.EffectTimer
import alternativa.tanks.battle.scene3d.hud.supply.timer.OnTick
import alternativa.tanks.sfx.GraphicEffect
import alternativa.utils.ObjectPool

class HealthBarDecreaseEffect(private val bar: RoundedBar) : OnTick, GraphicEffect {
    private var started = false

    private var container: Object3DContainer? = null
    private lateinit var pool: ObjectPool<HealthBarDecreaseEffect>
    private val effectTimer = EffectTimer(this)

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(bar)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        if (!started) {
            // The first call only starts the timer, so that frame's delta is not counted.
            effectTimer.start(TIME)
            started = true
        } else {
            effectTimer.tick(timeDeltaMs)
        }
        return effectTimer.isActive
    }

    override fun destroy() {
        bar.uScale = 1f
        started = false
        container?.removeChild(bar)
        container = null
        // The pool is set only in init, so init must be called before destroy.
        pool.release(this)
    }

    /**
     * Time runs from 0 to 1. At 0.5, alpha is 0.5 and uScale is 0.75. At 1, the bar is invisible
     * and at half width.
     */
    override fun tick(time: Float) {
        bar.alpha = 1f - time
        bar.uScale = 1f - time * 0.5f
    }

    fun init(from: Float, to: Float, pool: ObjectPool<HealthBarDecreaseEffect>) {
        this.pool = pool
        bar.from = from
        bar.to = to
    }

    fun setProgressFrom(from: Float) {
        bar.from = from
    }

    companion object {
        const val TIME = 300
    }
}
