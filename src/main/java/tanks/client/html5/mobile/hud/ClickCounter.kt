package tanks.client.html5.mobile.hud

import android.os.SystemClock

/**
 * Counts clicks that follow each other within maxIntervalMs; a slower click starts a new series
 * at 1.
 */
class ClickCounter(private val maxIntervalMs: Long) {
    private var lastClickTime = 0L
    private var count = 0

    /**
     * Returns the number of the click in its series.
     */
    fun click(): Int {
        val now = SystemClock.uptimeMillis()
        count = if (count > 0 && now - lastClickTime <= maxIntervalMs) count + 1 else 1
        lastClickTime = now
        return count
    }
}
