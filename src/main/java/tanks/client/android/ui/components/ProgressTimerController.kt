/*
 * Keeps at most one ProgressTimer. startUp counts from 0 upward by 1000 ms per tick, and startDown
 * counts from timeInMs down to 0. Each start stops the previous timer first, so its pending tick
 * does nothing.
 */
package tanks.client.android.ui.components

class ProgressTimerController(private val updater: (Long) -> Unit, private val onComplete: () -> Unit = {}) {

    /**
     * A single trailing lambda is the updater.
     */
    constructor(updater: (Long) -> Unit) : this(updater, {})

    private var progressTimer: ProgressTimer? = null

    fun startUp() {
        stop()
        progressTimer = ProgressTimer(time = 0,
                updater = updater,
                updateForTick = 1_000,
                onComplete = onComplete)
    }

    fun startDown(timeInMs: Long) {
        stop()
        progressTimer = ProgressTimer(time = timeInMs,
                updater = updater,
                updateForTick = -1_000,
                onComplete = onComplete)
    }

    fun stop() {
        progressTimer?.stop()
        progressTimer = null
    }
}
