/*
 * Plays a tank disappearing effect: start records world time and joins the EFFECTS tick group,
 * every tick passes elapsed time over duration to animator, and stop leaves the group; isActive
 * turns repeated start or stop calls into no-ops.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World

/**
 * [TickFunction] for animation of disappearing of tank.
 *
 * @param animator animator function
 */
class DisappearingAnimation(
        private val world: World,
        private val animator: (progress: Float) -> Unit
) : TickFunction {

    private var isActive = false
    private var startTime: Int = 0
    private var duration: Int = 0

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    /**
     * Starts animation.
     *
     * @param durationMs duration of disappearing animation
     */
    fun start(durationMs: Int) {
        if (!isActive) {
            isActive = true
            startTime = world.gameTime
            this.duration = durationMs
            world.addTickFunction(this)
        }
    }

    /**
     * Stops animation.
     */
    fun stop() {
        if (isActive) {
            isActive = false
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Progress is not clamped: started at 1000 with duration 500, time 1250 gives 0.5 and time
        // 1600 gives 1.2.
        val progress = (time - startTime).toFloat() / duration
        animator.invoke(progress)
    }
}
