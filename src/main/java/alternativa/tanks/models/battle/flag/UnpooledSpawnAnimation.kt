/*
 * Fades a bonus or a ball in from transparent to opaque as a world tick function. It stops when
 * alpha reaches 1, or earlier when the object's own onDestroy fires.
 */
package alternativa.tanks.models.battle.flag

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.bonuses.BattleBonus

internal class UnpooledSpawnAnimation(private val world: World) : TickFunction {
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    private var bonus: BattleBonus? = null
    private var ball: Ball? = null
    private var alpha = 0f

    fun start(bonus: BattleBonus) {
        this.bonus = bonus
        alpha = 0f
        // Subscribing destroy here ends the animation if the bonus is destroyed before the fade
        // completes.
        bonus.onDestroy.add(this::destroy)
        world.addTickFunction(this)
    }

    fun start(ball: Ball) {
        this.ball = ball
        alpha = 0f
        ball.onDestroy.add(this::destroy)
        world.addTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Alpha grows by 0.001 per millisecond, so the fade lasts about 1000 ms; 16 ms frames add
        // 0.016 each.
        alpha += ALPHA_SPEED * deltaMillis
        if (alpha > 1f) {
            alpha = 1f
        }
        bonus?.let {
            it.setAlpha(alpha)
            if (alpha >= 1f) {
                destroy()
            }
        }
        ball?.let {
            it.setAlpha(alpha)
            if (alpha >= 1f) {
                destroy()
            }
        }
    }

    fun destroy() {
        world.removeTickFunction(this)
        bonus?.run {
            // The qualified reference is needed because inside run, this is the bonus.
            onDestroy.remove(this@UnpooledSpawnAnimation::destroy)
            bonus = null
        }
        ball?.let {
            it.onDestroy.remove(this::destroy)
            ball = null
        }
    }

    companion object {
        private const val ALPHA_SPEED = 0.001f
    }
}
