/*
 * Fades a newly spawned bonus in from transparent to opaque, one tick at a time, then unregisters
 * and recycles itself. start hooks the bonus's destroy signal, so destroying the bonus mid-fade
 * also ends the animation.
 */
package alternativa.tanks.bonuses

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class SpawnAnimation(
    pool: Pool,
    private val world: World
) : PooledObject(pool), TickFunction {

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    private var alpha: Float = 0f
    private var bonus: BattleBonus? = null

    fun start(bonus: BattleBonus) {
        this.bonus = bonus
        alpha = 0f
        bonus.onDestroy.add(::destroy)
        world.addTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Alpha rises 0.001 per ms and is clamped at 1. With 16 ms ticks the fade finishes after
        // about 63 ticks, roughly one second.
        alpha += ALPHA_SPEED * deltaMillis
        if (alpha > 1f) {
            alpha = 1f
        }
        bonus?.run {
            this.setAlpha(this@SpawnAnimation.alpha)
            if (this@SpawnAnimation.alpha >= 1) {
                this@SpawnAnimation.destroy()
            }
        }
    }

    fun destroy() {
        world.removeTickFunction(this)
        bonus?.run {
            onDestroy.remove(this@SpawnAnimation::destroy)
            this@SpawnAnimation.bonus = null
        }
        recycle()
    }

    companion object {
        private val ALPHA_SPEED: Float = 0.001f
    }
}
