package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import kotlin.math.max

import platform.client.android.handler.PlatformHandler

/**
 * Changes [time] by [updateForTick] once a second on the UI handler, reports each value
 * to [updater] and calls [onComplete] when the value reaches zero.
 */
internal class ProgressTimer(val time: Long,
                             val updater: (Long) -> Unit,
                             val updateForTick: Long,
                             val onComplete: () -> Unit) :
        Runnable {

    private val uiHandler by ServiceDelegate(PlatformHandler::class, "ui")
    private var running = true
    private var currentTime: Long = time
    val safeRunnable: HandlerTask = HandlerTask(this)

    init {
        // The start value is reported at once, and the first tick comes one second later.
        updateText()
        uiHandler.postDelayed(safeRunnable, 1000)
    }

    override fun run() {
        // stop() does not remove a task that is already posted. That task still runs and returns
        // here.
        if (!running) return
        currentTime += updateForTick
        // Clamps the count-down at zero, e.g. 2500 gives 1500, 500, then 0.
        currentTime = max(0L, currentTime)
        updateText()

        // Counting up from 0 never gets back to zero, so it runs until stopped and never calls
        // onComplete.
        if (currentTime > 0) {
            uiHandler.postDelayed(safeRunnable, 1000)
        } else {
            onComplete()
        }
    }

    /**
     * Stops the timer.
     */
    fun stop() {
        running = false
    }

    /**
     * Passes the current time to the updater.
     */
    private fun updateText() {
        updater(currentTime)
    }

}
