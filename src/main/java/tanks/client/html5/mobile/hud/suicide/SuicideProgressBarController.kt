/*
 * Animates a ProgressBar from zero to its max over a given time by re-posting itself on a
 * PlatformHandler every 33 ms. Progress comes from elapsed uptime, not from counting ticks, so
 * late ticks do not slow the fill. start resets the bar and clock and keeps at most one task
 * pending. stop only clears a flag, so the next tick returns without re-posting. The callback
 * fires when the bar reaches max.
 */
package tanks.client.html5.mobile.hud.suicide

import alternativa.handler.HandlerTask

import android.os.SystemClock
import android.widget.ProgressBar

import platform.client.android.handler.PlatformHandler

class SuicideProgressBarController(val progressBar: ProgressBar, val handler: PlatformHandler) : Runnable {
    private var isRunning = false
    private var startTime: Long = -1
    private var fillTimeInMs: Int = 0
    private val updateIntervalInMs: Long = 33 //30fps
    private var onComplete: (() -> Unit)? = null
    private val task = HandlerTask(this)
    /**
     * True while a tick is queued, so that calling start again mid-fill restarts the timing
     * without adding a second tick.
     */
    private var isPosted = false

    fun start(fillTimeInMs: Int, onComplete: (() -> Unit)? = null) {
        this.fillTimeInMs = fillTimeInMs
        this.onComplete = onComplete
        isRunning = true
        progressBar.progress = 0
        startTime = SystemClock.uptimeMillis()
        if (!isPosted) {
            isPosted = true
            handler.postDelayed(task, updateIntervalInMs)
        }
    }

    fun stop() {
        isRunning = false
    }

    override fun run() {
        isPosted = false
        if (!isRunning) return
        val time = SystemClock.uptimeMillis()
        // For example, with fillTimeInMs 3000, a max of 100 and 1500 ms elapsed, the progress is
        // 0.5 * 100 = 50.
        progressBar.progress = ((time - startTime).toFloat() / fillTimeInMs * progressBar.max).toInt()
        if (progressBar.progress < progressBar.max) {
            isPosted = true
            handler.postDelayed(task, updateIntervalInMs)
        } else {
            onComplete?.invoke()
        }
    }
}
