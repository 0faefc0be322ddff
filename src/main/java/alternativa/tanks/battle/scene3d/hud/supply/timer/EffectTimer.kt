/*
 * Tracks a timed effect and reports how far it has run as a fraction through onTick on every tick
 * until the duration is used up, then stops itself. start and reset arm the timer, tick advances
 * it, and stop or interrupt clear it. Both of those call onEnd after their own callback.
 */
package alternativa.tanks.battle.scene3d.hud.supply.timer

import kotlin.math.max

class EffectTimer(
    private val onTick: OnTick,
    private val onStop: () -> Unit = {},
    private val onInterrupt: () -> Unit = {},
    private val onEnd: () -> Unit = {}
) {

    var isActive = false
        private set
    var duration = 0
    private var timePast = 0

    fun start(durationMs: Int) {
        isActive = true
        // Keeps the longer of the new and remaining time: with 10000 set and 4000 passed,
        // start(5000) gives 6000 and start(8000) gives 8000.
        this.duration = max(durationMs, this.duration - timePast)
        timePast = 0
    }

    fun reset(durationMs: Int) {
        isActive = true
        this.duration = durationMs
        timePast = 0
    }

    fun stop() {
        isActive = false
        duration = 0
        timePast = 0
        onStop()
        onEnd()
    }

    fun interrupt() {
        isActive = false
        duration = 0
        timePast = 0
        onInterrupt()
        onEnd()
    }


    fun tick(deltaMs: Int) {
        if (!isActive) {
            return
        }

        timePast += deltaMs
        // A zero duration stops on the first tick, so the division below never divides by zero.
        if (timePast >= duration) {
            stop()
        } else {
            val timePastRatio = timePast.toFloat() / duration.toFloat()
            onTick.tick(timePastRatio)
        }
    }
}
